package net.zaldevel.core.bukkit.listener;

import java.sql.SQLException;

import lombok.RequiredArgsConstructor;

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

        // The lookup and the storage load run on the event thread, so the player's data is set
        // before the player can act; a failed load refuses the login, so no quit saves defaults.
        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(player.getName());
        try (StorageConnection connection = HelixBukkit.getStorage().newConnection()) {

            plugin.getPlayerManager().getController().load(helixPlayer, connection);
        } catch (SQLException | IllegalStateException e) {
            e.printStackTrace();
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cOcorreu um erro ao carregar sua conta.");
        }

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
