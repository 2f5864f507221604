package net.zaldevel.core.bukkit.account;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.zaldevel.core.Helix;
import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.data.HelixDataStorageController;
import net.zaldevel.core.storage.StorageConnection;

import org.bukkit.Bukkit;

public class HelixPlayerController extends HelixDataStorageController<HelixPlayer> {

    public HelixPlayerController(HelixBukkit plugin) {
        super(plugin);
    }

    // Escapa barras e aspas para uso dentro de literais SQL
    private static String escape(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public void save(HelixPlayer helixPlayer) {
        try {
            this.getPlugin();
            // The database work runs off the main thread; save returns before anything is written.
            Bukkit.getScheduler().runTaskAsynchronously(HelixBukkit.getInstance(), new Runnable() {
                @Override
                public void run() {
                    try {
                        try (StorageConnection storageConnection = HelixBukkit.getStorage().newConnection()) {
                            // Sistema de PVP e outros
                            ResultSet resultSet = storageConnection.query("select * from helix_pvp where name = '" + escape(helixPlayer.getName()) + "'");
                            if (resultSet.next()) {
                                storageConnection.execute(
                                        "update helix_pvp set kills = '" + helixPlayer.getPvp().getKills() +
                                                "', deaths = '" + helixPlayer.getPvp().getDeaths() +
                                                "', killstreak = '" + helixPlayer.getPvp().getKillstreak() +
                                                "', coins = '" + helixPlayer.getPvp().getCoins() +
                                                "' where name = '" + escape(helixPlayer.getName()) + "'");
                            }
                            else {
                                storageConnection.execute(
                                        "insert into helix_pvp (name, kills, deaths, killstreak, coins) values " +
                                                "('" + escape(helixPlayer.getName()) + "', " +
                                                "'" + helixPlayer.getPvp().getKills() + "', " +
                                                "'" + helixPlayer.getPvp().getDeaths() + "', " +
                                                "'" + helixPlayer.getPvp().getKillstreak() + "', " +
                                                "'" + helixPlayer.getPvp().getCoins() + "')");
                            }
                            resultSet.close();
                            // Sistema de configurações
                            resultSet = storageConnection.query("select * from helix_stats where name = '" + escape(helixPlayer.getName()) + "'");
                            if (resultSet.next()) {
                                storageConnection.execute
                                        ("update helix_stats set tell = " + helixPlayer.isTell() + ", tag = 'MEMBRO' where name = '" + escape(helixPlayer.getName()) + "'");
                            } else {
                                storageConnection.execute("insert into helix_stats (name, tell, tag) values " +
                                        "('" + escape(helixPlayer.getName()) + "', " + helixPlayer.isTell() + ", 'MEMBRO')");
                            }
                            resultSet.close();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public HelixPlayer load(HelixPlayer helixPlayer, StorageConnection storageConnection) {
        try {
            // Settings do jogador
            ResultSet resultSet = storageConnection.query("select * from helix_stats where name = '" + escape(helixPlayer.getName()) + "'");

            if (resultSet.next()) {
                // With no stats row, tell keeps whatever value the player already had.
                helixPlayer.setTell(resultSet.getBoolean("tell"));
            }
            resultSet.close();
            // Status do PVP
            resultSet = storageConnection.query("select * from helix_pvp where name = '" + escape(helixPlayer.getName()) + "'");

            if (resultSet.next()) {
                // getPvp() creates the stats object on demand, so players built with null pvp are
                // safe here.
                helixPlayer.getPvp().setKills(resultSet.getInt("kills"));
                helixPlayer.getPvp().setDeaths(resultSet.getInt("deaths"));
                helixPlayer.getPvp().setKillstreak(resultSet.getInt("killstreak"));
                helixPlayer.getPvp().setCoins(resultSet.getInt("coins"));
            }
            resultSet.close();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return helixPlayer;
    }

    @Override
    public List<HelixPlayer> load() {
        // The list is returned at once and filled later by a pool thread, so it starts empty and
        // grows while callers may already be reading it.
        List<HelixPlayer> players = new ArrayList<>();
        Helix.getInstance().getExecutorService().execute(() -> {
            try {
                this.getPlugin();
                try (StorageConnection storageConnection = HelixBukkit.getStorage().newConnection()) {
                    ResultSet resultSet = storageConnection.query("select * from helix_stats");
                    while (resultSet != null && resultSet.next()) {
                        // Only names listed in helix_stats are loaded; tell starts as true and is
                        // then overwritten from the row.
                        HelixPlayer helixPlayer = new HelixPlayer(resultSet.getString("name"),
                                true, null, null);
                        // Reuses the open connection for each player's nested queries.
                        players.add(this.load(helixPlayer, storageConnection));
                    }
                    Objects.requireNonNull(resultSet).close();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });

        return players;
    }

}
