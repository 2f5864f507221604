package net.zaldevel.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.md_5.bungee.BungeeCord;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import standin.StandIn;

/**
 * Starts the host stand-ins with the built plugin jar in their plugins folder, types console
 * lines and reads what came back.
 */
final class Hosts {

    private Hosts() {
    }

    /** A new folder under target/, left there: the plugin's threads may still touch it after a test. */
    static Path folder() {
        try {
            return Files.createTempDirectory(Files.createDirectories(Paths.get("target/runs")), "run");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    static File plugins(Path folder) throws IOException {
        Path plugins = Files.createDirectories(folder.resolve("plugins"));
        // Needs the plugin jar already built at target/core.jar, relative to the working
        // directory. REPLACE_EXISTING lets a second start reuse the same folder.
        Files.copy(Paths.get("target/core.jar"), plugins.resolve("core.jar"), StandardCopyOption.REPLACE_EXISTING);
        return plugins.toFile();
    }

    static CraftServer server(Path folder, String name) throws Exception {
        CraftServer server = new CraftServer(name);
        server.load(plugins(folder));
        return server;
    }

    static BungeeCord proxy(Path folder) throws Exception {
        BungeeCord proxy = new BungeeCord(plugins(folder));
        proxy.load();
        return proxy;
    }

    /** The lines printed while the host handled these console lines. */
    static String send(Consumer<String> host, String... lines) {
        // The seen list is shared, so output printed by other threads during the call is caught
        // too.
        StandIn.seen.clear();
        for (String line : lines) {
            host.accept(line);
        }
        return String.join("\n", StandIn.seen);
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 s. The final check fails the test if the condition
     * never held.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }
}
