/*
 * Records when a player leaves. On disconnect it looks up the player's row in helix_login by name
 * and, only if a row exists, sets lastLoginDate to the current epoch milliseconds. Players with no
 * row get no insert.
 */
package net.zaldevel.core.bungee.listener;

import java.sql.ResultSet;

import lombok.RequiredArgsConstructor;

import net.zaldevel.core.bungee.HelixBungee;
import net.zaldevel.core.storage.StorageConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;

@RequiredArgsConstructor
public class PlayerUpdateLastLoginListener implements Listener {

    private final HelixBungee plugin;

    @EventHandler
    public void onDisconnect(PlayerDisconnectEvent event){
        ProxiedPlayer player = event.getPlayer();
        // The name goes to the database as a parameter, never as SQL text.
        String name = player.getName();

        // Try-with-resources closes the connection. Any failure is printed and swallowed, so the
        // disconnect itself goes ahead.
        try(StorageConnection storageConnection = plugin.getStorage().newConnection()) {
            ResultSet rs = storageConnection.query("select * from helix_login where name = ?", name);

            if (rs.next()) {
                storageConnection.execute("update helix_login set lastLoginDate = ? where name = ?", System.currentTimeMillis(), name);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
