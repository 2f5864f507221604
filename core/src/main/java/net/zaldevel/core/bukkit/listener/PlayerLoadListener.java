package net.zaldevel.core.bukkit.listener;

import java.sql.SQLException;

import lombok.RequiredArgsConstructor;

import net.zaldevel.core.Helix;
import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;
import net.zaldevel.core.storage.StorageConnection;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;

@RequiredArgsConstructor
public class PlayerLoadListener implements Listener {

    private final HelixBukkit plugin;

    @EventHandler
    public void onLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();

        // The lookup runs on the event thread; only the storage load goes to the executor.
        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(player.getName());
        // The login event returns before the load finishes, so player data may be unset for a
        // short time after login.
        Helix.getInstance().getExecutorService().submit(() -> {
            try (StorageConnection connection = HelixBukkit.getStorage().newConnection()) {

                plugin.getPlayerManager().getController().load(helixPlayer, connection);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        });

    }

    @EventHandler(priority = EventPriority.LOW)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Operator status is removed on every join.
        player.setOp(false);

        this.plugin.getPlayerManager().getPlayer(player.getName());
        event.setJoinMessage(null);

    }

}
