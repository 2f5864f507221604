package net.zaldevel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import net.md_5.bungee.BungeeCord;
import org.junit.jupiter.api.Test;
import standin.StandIn;

/**
 * The proxy plugin as the proxy's real PluginManager loads it from its jar (in the proxy
 * stand-in); the plugin's classes are not on this test's class path.
 */
class HelixBungeeTest {

    /**
     * JUnit builds a new instance for each test method by default, so every test starts in a new
     * empty folder with no config or database left from another test.
     */
    private final Path folder = Hosts.folder();

    private BungeeCord proxy;

    /**
     * StandIn.seen is cleared before the proxy loads, so the returned text holds exactly what
     * enabling printed. It is joined before send() runs, because send() clears the buffer again
     * and throws away the output of the setup lines.
     */
    private String start(String... lines) throws Exception {
        StandIn.seen.clear();
        proxy = Hosts.proxy(folder);
        String started = String.join("\n", StandIn.seen);
        send(lines);
        return started;
    }

    /**
     * Each call returns only the lines printed while these lines were handled; earlier output is
     * gone.
     */
    private String send(String... lines) {
        return Hosts.send(proxy::handle, lines);
    }

    private Connection database() throws Exception {
        // The test expects the plugin to create this file in the folder where it copied
        // config.yml.
        return DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("plugins/Core/database.db"));
    }

    @Test
    void startCopiesConfigOnceMakesTablesAndRegistersTheChannel() throws Exception {
        // The channel line is printed during enabling, so it can only be seen in what start()
        // returned.
        assertTrue(start().contains("[proxy] channel hlx:cre"));
        Path config = folder.resolve("plugins/Core/config.yml");
        assertTrue(new String(Files.readAllBytes(config), StandardCharsets.UTF_8).contains("enable: false"));
        // Overwriting the copied config and then booting a second proxy in the same folder checks
        // that an existing config.yml is not replaced: the marker line must still be there
        // afterwards.
        Files.write(config, "mysql:\n  enable: false\n# editado\n".getBytes(StandardCharsets.UTF_8));
        start();
        assertTrue(new String(Files.readAllBytes(config), StandardCharsets.UTF_8).contains("# editado"));
        try (Connection connection = database()) {
            // The query throws and fails the test unless the table exists with both columns.
            connection.createStatement().executeQuery("select name, lastLoginDate from helix_login").close();
        }
    }

    @Test
    void onlineCountsNetworkAndOwnServer() throws Exception {
        start("server lobby", "server pvp", "join Ana lobby", "join Leo pvp", "join Bia pvp");
        // The network total of 3 counts every joined player, while lobby shows 1 because only Ana
        // is there.
        assertEquals("[Ana] \n[Ana] §eJogadores online:\n[Ana]     §dnetwork: §f3\n[Ana]     §dlobby: §f1\n[Ana] ",
                send("Ana /online"));
        // The console gets a one-line form that carries only the network total.
        assertEquals("[console] §aJogadores online: §f3", send("/online"));
    }

    @Test
    void broadcastNeedsGerenteAndReachesEveryPlayerWithASound() throws Exception {
        start("server lobby", "join Ana lobby", "join Leo lobby");
        assertEquals("[Ana] §cVocê não tem permissão.", send("Ana /bc oi"));
        send("perm Ana role.gerente");
        assertEquals("[Ana] §cUse §f/broadcast <mensagem>", send("Ana /broadcast"));
        // Each step reaches every player before the next step starts: first a blank line, then the
        // message with &a turned into §a, then a blank line, then the sound.
        assertEquals(String.join("\n", "[Ana] ", "[Leo] ", "[Ana] §b§lNEXOR §7➜ §f§aBem vindos", "[Leo] §b§lNEXOR §7➜ §f§aBem vindos",
                "[Ana] ", "[Leo] ", "[Ana] som ENTITY_ARROW_HIT MASTER 1.0 1.0", "[Leo] som ENTITY_ARROW_HIT MASTER 1.0 1.0"),
                send("Ana /bc &aBem vindos"));
    }

    @Test
    void discordAndRequisitosShowTheirLinesWithASoundToPlayersOnly() throws Exception {
        start("server lobby", "join Ana lobby");
        String discord = send("Ana /links");
        // Five lines, and the last of them is the sound.
        assertEquals(5, discord.split("\n").length);
        assertTrue(discord.startsWith("[Ana] §f§lREDES SOCIAIS §5§LNEXOR"));
        assertTrue(discord.endsWith("[Ana] som ENTITY_BLAZE_HURT MASTER 1.0 1.0"));
        String requisitos = send("Ana /req");
        assertEquals(12, requisitos.split("\n").length);
        assertTrue(requisitos.startsWith("[Ana] §d§lREQUISITOS §b§LNEXOR"));
        assertTrue(requisitos.endsWith("[Ana] som ENTITY_BLAZE_HURT MASTER 1.0 1.0"));
        // The empty result covers both cases: the console gets nothing back, and neither does a
        // player who adds extra arguments.
        assertEquals("", send("/discord", "/requisitos", "Ana /discord a b"));
    }

    @Test
    void reportReachesStaffWithTheTargetsServer() throws Exception {
        // Only Mod holds the report node, so only Mod is treated as staff.
        start("server lobby", "server pvp", "join Ana lobby", "join Leo pvp", "join Mod lobby", "perm Mod kombo.cmd.report");
        // A target with no reason gives the usage line.
        assertEquals("[Ana] §cUse §f/report <jogador> <motivo>", send("Ana /report Leo"));
        // Zed never joined, so he counts as offline.
        assertEquals("[Ana] §cJogador offline", send("Ana /report Zed hack"));
        // The reason words are joined with spaces. The server shown is the target's (pvp), not the
        // reporter's (lobby).
        assertEquals(String.join("\n", "[Mod] ", "[Mod] §c§lREPORT §7➜ §fAna §7reportou §fLeo", "[Mod] §eServidor: §fpvp",
                "[Mod] §eMotivo: §fusa hack", "[Mod] ", "[Ana] §aSeu report foi enviado para a equipe."),
                send("Ana /report Leo usa hack"));
    }

    @Test
    void loginServerLetsOnlyLoginCommandsThroughUntilTheBackendAllows() throws Exception {
        start("server login", "server lobby", "join Ana login", "join Leo lobby");
        assertEquals("", send("Ana /spawn"));
        // /login is let through to the backend even before it is allowed.
        assertEquals("[login <- Ana] /login senha", send("Ana /login senha"));
        // Players on other servers are not held back.
        assertEquals("[lobby <- Leo] /spawn", send("Leo /spawn"));
        // This fakes the login backend sending subchannel AllowPlayerLoginCommands with argument
        // Ana on HLX:CRE.
        send("message login Ana AllowPlayerLoginCommands Ana");
        assertEquals("[login <- Ana] /spawn", send("Ana /spawn"));
        // Rejoining checks that the allowance does not outlive a quit.
        send("quit Ana", "join Ana login");
        assertEquals("", send("Ana /spawn"));
    }

    @Test
    void helixConnectMovesThePlayerToAKnownServerOnly() throws Exception {
        start("server lobby", "server pvp", "join Ana lobby");
        // The check uses endsWith because the count updates sent to the backends come before the
        // connected line.
        assertTrue(send("message lobby Ana HelixConnect pvp").endsWith("[Ana] connected to pvp"));
        // Any exception would have printed a "[proxy] error" line. The empty result therefore
        // shows that an unknown server is ignored without error.
        assertEquals("", send("message pvp Ana HelixConnect nenhum"));
    }

    @Test
    void everyConnectSendsEachBackendTheCounts() throws Exception {
        start("server lobby", "server pvp", "join Ana lobby");
        assertEquals(String.join("\n",
                "[lobby <- HLX:CRE] HelixPlayerCount pvp 1", "[lobby <- HLX:CRE] HelixPlayerCount lobby 0",
                "[lobby <- HLX:CRE] HelixPlayerCount ALL 1", "[pvp <- HLX:CRE] HelixPlayerCount pvp 1",
                "[pvp <- HLX:CRE] HelixPlayerCount lobby 0", "[pvp <- HLX:CRE] HelixPlayerCount ALL 1", "[Ana] connected to pvp"),
                send("connect Ana pvp"));
        // A fresh join has no server it leaves, so only lobby and ALL are sent. ALL is 2 because
        // Leo is added to the player list before the connect event fires.
        assertEquals(String.join("\n",
                "[lobby <- HLX:CRE] HelixPlayerCount lobby 1", "[lobby <- HLX:CRE] HelixPlayerCount ALL 2",
                "[pvp <- HLX:CRE] HelixPlayerCount lobby 1", "[pvp <- HLX:CRE] HelixPlayerCount ALL 2", "[Leo] connected to lobby"),
                send("join Leo lobby"));
    }

    @Test
    void disconnectUpdatesAnExistingLastLoginOnly() throws Exception {
        start("server lobby", "join Ana lobby", "join Leo lobby");
        try (Connection connection = database()) {
            connection.createStatement().execute("insert into helix_login (name, lastLoginDate) values ('Ana', 0)");
        }
        // Taken before the quits, so any timestamp written on disconnect must be at least this
        // value.
        long before = System.currentTimeMillis();
        send("quit Ana", "quit Leo");
        try (Connection connection = database()) {
            ResultSet resultSet = connection.createStatement().executeQuery("select name, lastLoginDate from helix_login");
            assertTrue(resultSet.next());
            assertEquals("Ana", resultSet.getString(1));
            assertTrue(resultSet.getLong(2) >= before);
            // Leo had no row and still has none, so disconnect only updates rows that already
            // exist.
            assertFalse(resultSet.next());
        }
    }
}
