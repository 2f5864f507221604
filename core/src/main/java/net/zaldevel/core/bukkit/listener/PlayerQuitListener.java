/*
 * On quit, suppresses the quit message, looks up the player's account by name in the player
 * manager and hands it to the manager's controller to save.
 */
package net.zaldevel.core.bukkit.listener;

import lombok.RequiredArgsConstructor;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

@RequiredArgsConstructor
public class PlayerQuitListener implements Listener {

    private final HelixBukkit plugin;

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // A null quit message means no leave line is shown to anyone.
        event.setQuitMessage(null);

        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(player.getName());

        plugin.getPlayerManager().getController().save(helixPlayer);
    }

}
