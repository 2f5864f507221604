/*
 * Starts the Core plugin through Hosts under a chosen server name, drives it with lines given to
 * send, and checks the text it prints, each line tagged with its recipient in brackets. Some tests
 * also open the SQLite file directly, either to seed rows before a join or to check what was saved
 * after stop. Data carries across restarts within one test because start reuses the instance's
 * folder.
 */
package net.zaldevel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;
import net.zaldevel.core.bukkit.account.provider.PlayerPvP;
import net.zaldevel.core.util.HelixCooldown;
import net.zaldevel.pvp.listener.Medals;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import standin.StandIn;

/**
 * The server plugin as the Bukkit server stand-in loads it from its jar.
 */
class HelixBukkitTest {

    /**
     * The reply the server gives for a command it does not know, as after unregisterCommands.
     */
    private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";

    private final Path folder = Hosts.folder();

    private CraftServer server;

    /**
     * seen is cleared first, so the returned text holds only this start's output.
     */
    private String start(String serverName) throws Exception {
        StandIn.seen.clear();
        server = Hosts.server(folder, serverName);
        return String.join("\n", StandIn.seen);
    }

    private String send(String... lines) {
        return Hosts.send(server::handle, lines);
    }

    private Connection database() throws Exception {
        // The same file the SQLite provider opens in the Core data folder.
        return DriverManager.getConnection("jdbc:sqlite:" + folder.resolve("plugins/Core/database.db"));
    }

    @Test
    void startMakesConfigTablesAndChannelAndLoginLoadsThePlayer() throws Exception {
        // The outgoing channel used by connect is registered at start.
        assertTrue(start("Lobby").contains("[server] outgoing channel HLX:CRE"));
        assertTrue(Files.exists(folder.resolve("plugins/Core/config.yml")));
        try (Connection connection = database()) {
            // A row seeded before the join, so the login reads nine kills.
            connection.createStatement().execute("insert into helix_pvp (name, kills, deaths, killstreak, coins, "
                    + "killsfps) values ('Steve', 9, 0, 0, 0, 0)");
            // Fails unless helix_login exists with the lastLoginDate column.
            connection.createStatement().executeQuery("select name, lastLoginDate from helix_login").close();
        }
        // Operator status is dropped on join and no join message goes out.
        assertEquals("[Steve] §cVocê não tem permissão.", send("op Steve", "join Steve", "Steve /build"));
        // The data is loaded before the login ends.
        assertEquals("[papi] 9", send("papi Steve %core_kills%"));
        // Data that cannot be loaded refuses the login, so no quit saves defaults over the record.
        try (Connection connection = database()) {
            connection.createStatement().execute("insert into helix_pvp (name, kills, deaths, killstreak, coins, "
                    + "killsfps) values ('Alex', 4, 0, 0, 0, 0)");
            // Renaming helix_stats makes loading this player fail.
            connection.createStatement().execute("alter table helix_stats rename to helix_stats_old");
        }
        assertEquals("[server] login Alex refused: §cOcorreu um erro ao carregar sua conta.", send("join Alex"));
        send("stop");
        try (Connection connection = database()) {
            // Alex still has four kills after stop, so no save ran for the refused login.
            assertEquals(4, connection.createStatement().executeQuery("select kills from helix_pvp where name = 'Alex'").getInt(1));
        }
    }

    @ParameterizedTest
    @ValueSource(booleans = {false, true})
    void playerDataSavedOnQuitIsLoadedAfterRestart(boolean mysql) throws Exception {
        // Runs against a MySQL server at localhost:3306 with database, user and password all core.
        if (mysql) {
            // A fresh database, so that the restart loads this player alone.
            try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/core", "core", "core")) {
                connection.createStatement().execute("drop table if exists helix_pvp, helix_stats, helix_login");
            }
            Files.createDirectories(folder.resolve("plugins/Core"));
            // Written before start, so saveDefaultConfig leaves it alone and onEnable picks MySQL.
            Files.write(folder.resolve("plugins/Core/config.yml"), Arrays.asList("mysql:", "  enable: true",
                    "  host: localhost", "  port: 3306", "  user: core", "  password: core", "  database: core"));
        }
        // A quote in the name stays data, not SQL.
        String name = "D'Maria";
        start("Lobby");
        send("join " + name);
        // getPvp returns the kept object, so these setters are what the quit saves.
        PlayerPvP pvp = HelixBukkit.getInstance().getPlayerManager().getPlayer(name).getPvp();
        pvp.setKills(5);
        pvp.setDeaths(2);
        pvp.setKillstreak(3);
        pvp.setCoins(1200);
        pvp.setKillsfps(7);
        // The quit saves the counters and the switched-off tell flag before the server stops.
        send(name + " /tell off", "quit " + name, "stop");

        start("Lobby");
        // Waits until the restart has loaded the saved player into the manager before joining.
        Hosts.await(() -> HelixBukkit.getInstance().getPlayerManager().containsPlayer(name));
        send("join " + name);
        // The placeholders, in the order kills, deaths, killstreak, coins and killsfps, read back
        // 5 2 3 1200 7.
        assertEquals("[papi] 5 2 3 1200 7", send("papi " + name + " %core_kills% %core_deaths% %core_ks% %core_coins% %core_killsfps%"));
        // Switching on prints the activated message, since the stored flag came back off.
        assertEquals("[" + name + "] §aVocê ativou suas mensagens privada.", send(name + " /tell on"));
    }

    @Test
    void buildModeAloneLetsBlocksBePlacedAndBroken() throws Exception {
        start("Lobby");
        send("join Bob", "perm Bob kombo.cmd.build");
        // Without build mode, placing is cancelled even with the build permission.
        assertEquals("[server] place Bob cancelled", send("place Bob"));
        assertEquals("[Bob] §7Modo build §aON\n[server] place Bob allowed\n[server] break Bob allowed",
                send("Bob /build", "place Bob", "break Bob"));
        // A second /build turns the mode off again.
        assertEquals("[Bob] §7Modo build §cOFF\n[server] break Bob cancelled", send("Bob /build", "break Bob"));
    }

    @Test
    void chatOffSilencesPlayersButNotStaffAndClearPushesItAway() throws Exception {
        start("Lobby");
        // kombo.cmd.report lets Ana use /chat, and PlayerProtectionListener keeps her messages
        // going through chat off.
        send("join Ana", "join Leo", "perm Ana kombo.cmd.report");
        assertEquals("[Leo] §cVocê não tem permissão.", send("Leo /chat off"));
        // Leo's message while chat is off prints nothing; OFF in capitals is read as off.
        assertEquals(String.join("\n", "[Ana] §cChat desativado por §fAna§c.", "[Leo] §cChat desativado por §fAna§c.",
                "[Ana] <Ana> oi", "[Leo] <Ana> oi", "[Ana] §cO chat já está desativado."),
                send("Ana /chat off", "Leo oi", "Ana oi", "Ana /chat OFF"));
        assertTrue(send("Ana /chat on", "Leo oi").endsWith("[Ana] <Leo> oi\n[Leo] <Leo> oi"));
        String clear = send("Ana /chat clear");
        // The clear sends 202 lines to the two players, ending with the cleared notice.
        assertEquals(202, clear.split("\n").length);
        assertTrue(clear.endsWith("[Leo] §9Chat limpo por §fAna§9."));
        // An unknown subcommand prints the help list.
        assertEquals("[Ana] §aComandos do chat:", send("Ana /chat x").split("\n")[0]);
    }

    @Test
    void warpsAreKeptAcrossRestarts() throws Exception {
        start("Lobby");
        send("join Bob", "join Leo", "perm Bob kombo.cmd.setwarp", "perm Bob kombo.cmd.delwarp");
        assertEquals("[Leo] §cVocê não tem permissão.\n[Leo] §cVocê não tem permissão.",
                send("Leo /setwarp arena", "Leo /delwarp arena"));
        assertEquals("[Bob] §b/setwarp <warp>", send("Bob /setwarp"));
        // The warp set as Arena is found as arena after a restart, so it was kept in warps.yml.
        assertEquals("[Bob] §6Warp setada", send("Bob /setwarp Arena"));
        send("stop");
        start("Lobby");
        send("join Bob", "perm Bob kombo.cmd.delwarp");
        assertEquals("[Bob] §bWarp deletada", send("Bob /delwarp arena"));
        send("stop");
        start("Lobby");
        send("join Bob", "perm Bob kombo.cmd.delwarp");
        // Not found after the next restart, so the deletion was written as well.
        assertEquals("[Bob] §cWarp não encontrada", send("Bob /delwarp arena"));
    }

    @ParameterizedTest
    @CsvSource({"LobbyPvP, lobby", "PvP, lobbypvp", "Survival, lobby"})
    void lobbyAsksTheProxyForTheLobbyOfThisServer(String serverName, String lobby) throws Exception {
        start(serverName);
        String out = send("join Bob", "Bob /lobby");
        // The plugin message carries the two strings connect writes.
        assertTrue(out.contains("[Bob -> proxy HLX:CRE] HelixConnect " + lobby), out);
        assertTrue(out.contains("[Bob] §aIndo para o Lobby..."), out);
    }

    @Test
    void lobbyRefusesOnTheMainLobby() throws Exception {
        start("Lobby");
        // The whole output is the refusal, so nothing goes to the proxy.
        assertEquals("[Bob] §cVocê já está no lobby principal", send("join Bob", "Bob /lobby"));
    }

    @Test
    void pingShowsOwnOrAnotherPlayersLatency() throws Exception {
        start("Lobby");
        // Sets the latency each player reports: 35 and 120 ms.
        send("join Bob", "join Alexandre", "ping Bob 35", "ping Alexandre 120");
        assertEquals("[Bob] §3Seu ping: 35ms", send("Bob /ping"));
        // Alex finds Alexandre, a prefix match like the one Bukkit.getPlayer makes.
        assertEquals("[Bob] §bPing de Alexandre: 120", send("Bob /ping Alex"));
        assertEquals("[Bob] §cJogador offline", send("Bob /ping Zed"));
        // The console has no ping of its own, so without a name it gets the usage line.
        assertEquals("[console] §3/ping <jogador>", send("/ping"));
    }

    @Test
    void statsOpensLockedItemsWithRoleFromLuckPerms() throws Exception {
        start("Lobby");
        send("join Bob", "group Bob vip");
        HelixBukkit.getInstance().getPlayerManager().getPlayer("Bob").getPvp().setKills(1500);
        // 1500 kills show as 1.500 through HelixDecimalFormat, and group vip shows as role VIP.
        assertEquals(String.join("\n", "[Bob] inventário \"§7§nInformações de Bob\"",
                "[Bob]   slot 10: SKULL_ITEM \"§bInformações de Bob\" [§eCargo: §f§aVIP]",
                "[Bob]   slot 11: DIAMOND_SWORD \"§bPvP\" [§eKills: §f1.500, §eDeaths: §f0, §eKillstreak: §f0, §eCoins: §f0]"),
                send("Bob /stats"));
        // The sword in slot 11 carries cancel-click; slot 0 does not.
        assertEquals("[server] click Bob 11 cancelled\n[server] click Bob 0 allowed", send("click Bob 11", "click Bob 0"));
        assertEquals("[Bob] §cJogador offline", send("Bob /stats Ninguem"));
        // A 15-letter name cuts the title to 32 characters: four format characters, the 15 before
        // the name and 13 letters of the name.
        assertEquals("[Bartolomeu_Dias] inventário \"§7§nInformações de Bartolomeu_Di\"",
                send("join Bartolomeu_Dias", "Bartolomeu_Dias /stats").split("\n")[0]);
    }

    @Test
    void tagIsChosenAmongPermittedTagsWithCooldownAndNameTags() throws Exception {
        start("Lobby");
        send("join Tom", "join Ana");
        // With no tag permissions, only the default Membro is offered.
        assertEquals("[Tom] §bTags: §7Membro", send("Tom /tag"));
        assertEquals("[Tom] §cVocê não tem permissão.", send("Tom /tag vip"));
        assertEquals("[Tom] §cTag não encontrada", send("Tom /tag rei"));
        send("perm Tom helix.tag.vip", "perm Tom helix.tag.mvp");
        // The order follows getRoles; the default needs no permission.
        assertEquals("[Tom] §bTags: §6Mvp§f, §r§aVip§f, §r§7Membro", send("Tom /tag"));
        // Choosing a tag rewrites every online player's name tag; Ana keeps the default prefix.
        assertEquals("[Tom] §aTag §aVip §aselecionada\n[nametag] §a§lVIP §aTom\n[nametag] §7Ana", send("Tom /tag vip"));
        assertEquals("[Tom] §cVocê já está utilizando esta tag", send("Tom /tag vip"));
        // A second change right after the first is refused by the cooldown.
        assertEquals("[Tom] §cVocê está trocando de tag muito rápido, aguarde alguns intantes.", send("Tom /tag mvp"));
        // Two arguments get the usage line.
        assertEquals("[Tom] §cUtilize /tag ou /tag <Tag>", send("Tom /tag a b"));
    }

    @Test
    void cooldownEndsAfterItsTime() throws Exception {
        // A one-second cooldown; Ana has none, and 1100 ms later Bob's has passed.
        HelixCooldown.create("Bob", "kit", TimeUnit.SECONDS, 1);
        assertTrue(HelixCooldown.inCooldown("Bob", "kit"));
        assertFalse(HelixCooldown.inCooldown("Ana", "kit"));
        Thread.sleep(1100);
        assertFalse(HelixCooldown.inCooldown("Bob", "kit"));
    }

    @Test
    void tellDeliversAndItsSwitchIsSaved() throws Exception {
        start("Lobby");
        send("join Bob", "join Ana");
        assertEquals("[Bob] §8[Mensagem para §7Ana§8] §7oi tudo bem\n[Ana] §8[Mensagem de §7Bob§8] §7oi tudo bem",
                send("Bob /tell Ana oi tudo bem"));
        assertEquals("[Ana] §cVocê desativou suas mensagens privada.", send("Ana /tell off"));
        assertEquals("[Ana] §cSuas mensagens privada já estão desativadas.", send("Ana /tell off"));
        // A recipient with tell off refuses the message, and so does a sender with it off.
        assertEquals("[Bob] §cEste jogador está com as mensagens privada desativado.", send("Bob /tell Ana oi"));
        assertEquals("[Ana] §cAtive suas mensagens privada para enviar mensagem para outro jogador.", send("Ana /tell Bob oi"));
        assertEquals("[Bob] §cJogador offline", send("Bob /tell Zed oi"));
        send("stop");
        try (Connection connection = database()) {
            ResultSet resultSet = connection.createStatement().executeQuery("select tell from helix_stats where name = 'Ana'");
            assertTrue(resultSet.next());
            // After stop, Ana's row in helix_stats holds tell false.
            assertFalse(resultSet.getBoolean(1));
        }
    }

    @Test
    void blockedCommandsNeedTheStarPermission() throws Exception {
        start("Lobby");
        send("join Bob");
        // Blocking ignores case and catches the bukkit: form and extra arguments.
        assertEquals("[Bob] §cERRO: Comando bloqueado", send("Bob /PL"));
        assertEquals("[Bob] §cERRO: Comando bloqueado", send("Bob /bukkit:ver x"));
        assertEquals("[Bob] §cERRO: Comando bloqueado\n[Bob] §cERRO: Comando bloqueado", send("Bob /version", "Bob /bukkit:plugins"));
        send("perm Bob *");
        // With *, the command passes the block and falls through to the unknown-command reply.
        assertEquals("[Bob] " + UNKNOWN, send("Bob /pl"));
    }

    @Test
    void placeholdersShowTagRoleAndStats() throws Exception {
        start("Lobby");
        send("join Rui", "join Leo", "group Rui mod", "perm Rui helix.tag.mod", "Rui /tag mod");
        HelixBukkit.getInstance().getPlayerManager().getPlayer("Rui").getPvp().setCoins(42);
        // Rui is in group mod and wears tag mod; kills, killsfps, deaths and ks read 0, coins read
        // 42, and the unknown core_nada is left as written.
        assertEquals("[papi] §a§lMOD §a|MOD|MOD|0|0|0|0|42|%core_nada%", send("papi Rui %core_player_prefix%|"
                + "%core_player_tag%|%core_player_role%|%core_kills%|%core_killsfps%|%core_deaths%|%core_ks%|%core_coins%|%core_nada%"));
        // Leo, with no group or tag, gets the default prefix and the role MEMBRO.
        assertEquals("[papi] §7|MEMBRO", send("papi Leo %core_player_prefix%|%core_player_role%"));
    }

    @Test
    void unregisterCommandsRemovesTheCommandAndItsPluginAlias() throws Exception {
        start("Lobby");
        send("join Bob");
        HelixPlayer.unregisterCommands("tag");
        // Both tag and its core:tag alias are gone, while other commands such as build still
        // answer.
        assertEquals("[Bob] " + UNKNOWN + "\n[Bob] " + UNKNOWN, send("Bob /tag", "Bob /core:tag"));
        assertEquals("[Bob] §cVocê não tem permissão.", send("Bob /build"));
    }

    @Test
    void availableMedalsAlwaysHoldNenhum() throws Exception {
        start("Lobby");
        HelixPlayer helixPlayer = HelixBukkit.getInstance().getPlayerManager().getPlayer("Bob");
        // Before the join Bob is offline and gets only NENHUM; after it, with no medal
        // permissions, he still gets only NENHUM.
        assertEquals(Collections.singletonList(Medals.NENHUM), helixPlayer.getAvailableMedals());
        send("join Bob");
        assertEquals(Collections.singletonList(Medals.NENHUM), helixPlayer.getAvailableMedals());
    }
}
