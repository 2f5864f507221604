package net.zaldevel.core.bukkit.listener;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

    private final HelixBukkit plugin;

    @EventHandler
    public void onQuit (PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // The player is looked up by name, so a quit with no registered player passes whatever
        // getPlayer returns straight to save.
        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(player.getName());
        // Saving runs on the calling thread here, unlike loading, which is submitted to the
        // executor.
        plugin.getPlayerManager().getController().save(helixPlayer);
    }

    public PlayerQuitListener(HelixBukkit plugin) {
        this.plugin = plugin;
    }

}
