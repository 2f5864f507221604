package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import me.clip.placeholderapi.PlaceholderAPI;
import me.lucko.luckperms.LuckPermsStandIn;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;
import standin.StandIn;

/**
 * Stand-in for the Bukkit 1.8 (v1_8_R3) game server, not a real one: it loads the plugin jars of a
 * folder by their plugin.yml, enables them, then takes console lines from standard input and
 * prints what players receive. Lines: join NAME, quit NAME, op NAME, perm NAME NODE,
 * group NAME GROUP, NAME /command args, NAME text, place NAME, break NAME, click NAME SLOT,
 * ping NAME MS, papi NAME text, /command args, stop.
 * <p>
 * Usage: java -cp "stubs/target/stubs-1.0.jar:stubs/target/lib/*"
 * org.bukkit.craftbukkit.v1_8_R3.CraftServer PLUGINS_FOLDER SERVER_NAME
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler, Messenger {

    private final String name;
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> outgoingChannels = new HashSet<>();
    private final List<SimpleEntry<Method, Listener>> handlers = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final ExecutorService asyncTasks = Executors.newSingleThreadExecutor();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final World world = () -> "world";
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            StandIn.show("[console] " + message);
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public CraftServer(String name) throws ReflectiveOperationException {
        this.name = name;
        Bukkit.setServer(this);
        LuckPermsStandIn.register();
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(args.length > 1 ? args[1] : "Lobby");
        server.load(new File(args[0]));
        StandIn.run(server::handle);
        System.exit(0);
    }

    /** Loads and enables every jar of the folder that holds a plugin.yml. */
    public void load(File pluginsFolder) throws Exception {
        File[] jars = pluginsFolder.listFiles((folder, file) -> file.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            PluginDescriptionFile description;
            try (JarFile jarFile = new JarFile(jar)) {
                JarEntry entry = jarFile.getJarEntry("plugin.yml");
                if (entry == null) {
                    continue;
                }
                description = new PluginDescriptionFile(jarFile.getInputStream(entry));
            }
            ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(pluginsFolder, description.getName()));
            for (String command : description.getCommands()) {
                commandMap.register(description.getName(), new PluginCommand(command));
            }
            StandIn.show("[server] Enabling " + description.getName() + " v" + description.getVersion());
            plugins.add(plugin);
            // Each plugin is enabled right after its own jar loads, in the folder's listing order,
            // with no onLoad call and no depend or softdepend ordering; Bukkit loads every plugin
            // first and enables them afterwards in dependency order.
            plugin.onEnable();
        }
    }

    /** One console line. */
    public void handle(String line) {
        String[] words = line.split(" ");
        try {
            switch (words[0]) {
                case "join":
                    join(words[1]);
                    break;
                case "quit":
                    quit(words[1]);
                    break;
                case "op":
                    ops.add(words[1].toLowerCase());
                    break;
                case "perm":
                    player(words[1]).getPermissions().add(words[2]);
                    break;
                case "group":
                    LuckPermsStandIn.setGroup(CraftPlayer.offlineId(words[1]), words[2]);
                    break;
                case "place":
                    StandIn.show("[server] place " + words[1] + cancelled(new BlockPlaceEvent(player(words[1]))));
                    break;
                case "break":
                    StandIn.show("[server] break " + words[1] + cancelled(new BlockBreakEvent(player(words[1]))));
                    break;
                case "click":
                    Inventory open = player(words[1]).getOpenInventory();
                    int slot = Integer.parseInt(words[2]);
                    StandIn.show("[server] click " + words[1] + " " + slot
                            + cancelled(new InventoryClickEvent(open == null ? null : open.getItem(slot))));
                    break;
                case "ping":
                    player(words[1]).getHandle().ping = Integer.parseInt(words[2]);
                    break;
                case "papi":
                    StandIn.show("[papi] " + PlaceholderAPI.setPlaceholders(player(words[1]), rest(line, 2)));
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    if (line.startsWith("/")) {
                        dispatch(console, line.substring(1));
                    } else {
                        input(player(words[0]), rest(line, 1));
                    }
            }
        } catch (RuntimeException | InterruptedException exception) {
            StandIn.show("[server] error: " + exception);
        }
    }

    private static String rest(String line, int skip) {
        String[] parts = line.split(" ", skip + 1);
        return parts.length > skip ? parts[skip] : "";
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("player not online: " + name);
        }
        return player;
    }

    private boolean passes(Event event) {
        callEvent(event);
        return !event.isCancelled();
    }

    private String cancelled(Event event) {
        return passes(event) ? " allowed" : " cancelled";
    }

    private void join(String name) {
        CraftPlayer player = new CraftPlayer(name, new Location(world, 0.5, 64, 0.5, 0, 0));
        player.setOp(ops.contains(name.toLowerCase()));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            StandIn.show("[server] login " + name + " refused: " + login.getKickMessage());
            return;
        }
        players.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
        callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
    }

    private void quit(String name) {
        PlayerQuitEvent event = new PlayerQuitEvent(player(name), "§e" + name + " left the game");
        callEvent(event);
        players.remove(name.toLowerCase());
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    private void input(CraftPlayer player, String text) {
        if (!text.startsWith("/")) {
            // The chat event fires synchronously on the console thread here, whereas Bukkit fires
            // AsyncPlayerChatEvent for player chat off the main thread.
            if (passes(new AsyncPlayerChatEvent(player, text))) {
                broadcastMessage("<" + player.getName() + "> " + text);
            }
        } else if (passes(new PlayerCommandPreprocessEvent(player, text))) {
            dispatch(player, text.substring(1));
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (!commandMap.dispatch(sender, commandLine)) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    /** Disables the plugins, then waits for their asynchronous tasks. */
    public void stop() throws InterruptedException {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        asyncTasks.shutdown();
        asyncTasks.awaitTermination(30, TimeUnit.SECONDS);
        StandIn.show("[server] stopped");
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public String getServerName() {
        return name;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        return player != null ? player : () -> CraftPlayer.offlineId(name);
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        // A prefix match takes the first online player in join order; Bukkit takes the one whose
        // name is closest in length to the given text.
        return exact != null ? exact : players.values().stream()
                .filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase()))
                .findFirst().orElse(null);
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public World getWorld(String name) {
        // The name must match exactly; Bukkit looks worlds up ignoring case.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    @Override
    public int broadcastMessage(String message) {
        // Only online players receive the message; Bukkit also sends broadcasts to the console.
        players.values().forEach(player -> player.sendMessage(message));
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (title.length() > 32) {
            throw new IllegalArgumentException("inventory title over 32 characters: " + title);
        }
        return new Inventory(size, title);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, so a non-public @EventHandler method is never called,
        // while Bukkit also registers declared non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new SimpleEntry<>(method, listener));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.getKey().getAnnotation(EventHandler.class).priority()));
    }

    @Override
    public void callEvent(Event event) {
        // Every matching handler runs even when the event is already cancelled, since
        // ignoreCancelled is not read; Bukkit skips handlers marked ignoreCancelled for cancelled
        // events.
        for (SimpleEntry<Method, Listener> handler : handlers) {
            if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getKey().invoke(handler.getValue(), event);
                } catch (ReflectiveOperationException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    @Override
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        // A single thread runs these tasks one at a time in submission order, whereas Bukkit's
        // asynchronous tasks may run at the same time.
        asyncTasks.execute(task);
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoingChannels.add(channel);
        StandIn.show("[server] outgoing channel " + channel);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoingChannels.contains(channel);
    }
}
