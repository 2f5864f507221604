package net.zaldevel.core.bukkit.listener;

import java.sql.SQLException;

import net.zaldevel.core.Helix;
import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;
import net.zaldevel.core.storage.StorageConnection;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoadListener implements Listener {

    private final HelixBukkit plugin;

    @EventHandler
    public void onLogin (PlayerLoginEvent event) {
        // The player is looked up by name on the event thread, before the async task starts, so
        // the lambda captures this instance.
        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(event.getPlayer().getName());
        // Load the player's data off the main thread
        Helix.getInstance().getExecutorService().submit(() -> {
            // Each task opens its own connection and try-with-resources closes it; an SQLException
            // is only printed, leaving the player unloaded.
            try (StorageConnection storageConnection = HelixBukkit.getStorage().newConnection()) {
                plugin.getPlayerManager().getController().load(helixPlayer, storageConnection);
            } catch (SQLException exception) {
                exception.printStackTrace();
            }
        });
    }

    public PlayerLoadListener(HelixBukkit plugin) {
        this.plugin = plugin;
    }

}
