/*
 * Stores player records in two tables keyed by player name: helix_pvp for combat counters and
 * coins, and helix_stats for the tell flag and tag. Saving runs as a Bukkit asynchronous task and
 * writes each table by first selecting the row, then updating it or inserting it. Loading one
 * player copies fields from whichever rows exist, using a connection the caller opened and still
 * owns. Loading every player starts a job on the shared Helix executor that walks all helix_stats
 * names, and it returns the list at once, so the list keeps growing after the call returns.
 */
package net.zaldevel.core.bukkit.account;

import java.sql.ResultSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.zaldevel.core.Helix;
import net.zaldevel.core.account.HelixRole;
import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.data.HelixDataStorageController;
import net.zaldevel.core.storage.StorageConnection;

import org.bukkit.Bukkit;

public class HelixPlayerController extends HelixDataStorageController<HelixPlayer> {

    public HelixPlayerController(HelixBukkit plugin) {
        super(plugin);
    }

    @Override
    public void save(HelixPlayer helixPlayer) {
        try {
            // Read while the player is still online, so that the tag's permission can be checked.
            final String tag = helixPlayer.getTag().toString();
            // save returns before anything is written; the task runs off the main thread and
            // reports failures only as printed stack traces.
            Bukkit.getScheduler().runTaskAsynchronously(HelixBukkit.getInstance(), new Runnable() {
                @Override
                public void run() {
                    // try-with-resources closes the connection even when a query throws.
                    try (final StorageConnection storageConnection = HelixBukkit.getStorage().newConnection()) {
                        final ResultSet pvpResultSet = storageConnection
                                .query("select * from helix_pvp where name = ?", helixPlayer.getName());

                        final String pvpUpdate = "update helix_pvp set kills = ?, deaths = ?, killstreak = ?, "
                                + "killsfps = ?, coins = ? where name = ?";

                        final String pvpInsert = "insert into helix_pvp (kills, deaths, killstreak, killsfps, coins, " +
                                "name) values (?, ?, ?, ?, ?, ?)";

                        // The update and insert take their parameters in the same order with name
                        // last, so one argument list serves both statements.
                        storageConnection.execute(pvpResultSet.next() ? pvpUpdate : pvpInsert,
                                helixPlayer.getPvp().getKills(),
                                helixPlayer.getPvp().getDeaths(),
                                helixPlayer.getPvp().getKillstreak(),
                                helixPlayer.getPvp().getKillsfps(),
                                helixPlayer.getPvp().getCoins(),
                                helixPlayer.getName());
                        pvpResultSet.close();

                        final ResultSet statsResultSet = storageConnection
                                .query("select * from helix_stats where name = ?", helixPlayer.getName());

                        final String statsUpdate = "update helix_stats set tell = ?, tag = ? where name = ?";

                        final String statsInsert = "insert into helix_stats (tell, tag, name) values (?, ?, ?)";

                        // A player with no helix_stats row gets one inserted; an existing row has
                        // tell and tag overwritten.
                        storageConnection.execute(statsResultSet.next() ? statsUpdate : statsInsert,
                                helixPlayer.isTell(), tag, helixPlayer.getName());
                        statsResultSet.close();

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
            // The caller's connection is left open here; closing it stays with whoever opened it.
            ResultSet resultSet = storageConnection.query("select * from helix_stats where name = ?", helixPlayer.getName());

            // A missing row leaves the player's current values untouched, so a new name keeps
            // whatever it was built with.
            if (resultSet.next()) {
                helixPlayer
                        .setTell(resultSet.getBoolean("tell"));
            }
            resultSet.close();
            resultSet = storageConnection.query("select * from helix_pvp where name = ?", helixPlayer.getName());

            if (resultSet.next()) {
                helixPlayer
                        .getPvp()
                        .setKills(resultSet.getInt("kills"));
                helixPlayer
                        .getPvp()
                        .setDeaths(resultSet.getInt("deaths"));
                helixPlayer
                        .getPvp()
                        .setKillstreak(resultSet.getInt("killstreak"));
                helixPlayer
                        .getPvp()
                        .setCoins(resultSet.getInt("coins"));
                helixPlayer
                        .getPvp()
                        .setKillsfps(resultSet.getInt("killsfps"));
            }

            resultSet.close();

        } catch (Exception exception) {
            // A failed load is passed on, so that defaults are never taken for stored data.
            throw new IllegalStateException(exception);
        }
        return helixPlayer;
    }

    @Override
    public List<HelixPlayer> load() {
        // A copy-on-write list lets readers iterate safely while the background job is still
        // adding players.
        final List<HelixPlayer> players = new CopyOnWriteArrayList<>();
        Helix.getInstance().getExecutorService().execute(() -> {
            try (StorageConnection storageConnection = HelixBukkit.getStorage().newConnection()) {
                ResultSet resultSet = storageConnection.query("select * from helix_stats");
                while (resultSet.next()) {
                    // Each stored name starts as a MEMBRO with tell on before its rows are copied
                    // in.
                    HelixPlayer helixPlayer = new HelixPlayer(resultSet.getString("name"), true, HelixRole.MEMBRO, null, null);
                    // Reuses this job's connection, so loading all players opens only one
                    // connection.
                    load(helixPlayer, storageConnection);
                    // A player looked up while this runs is already in the list and is kept.
                    synchronized (players) {
                        // Names are compared ignoring case, so "Steve" and "steve" resolve to a
                        // single entry.
                        if (players.stream().noneMatch(player -> player.getName().equalsIgnoreCase(helixPlayer.getName()))) {
                            players.add(helixPlayer);
                        }
                    }
                }
                resultSet.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        });
        return players;
    }
}
