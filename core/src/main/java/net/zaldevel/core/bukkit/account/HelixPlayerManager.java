/*
 * Keeps the in-memory player list that the controller's background load fills, and hands out one
 * player object per name, creating a zeroed record when a name is not yet listed.
 */
package net.zaldevel.core.bukkit.account;

import java.util.List;

import lombok.Getter;
import net.zaldevel.core.account.HelixRole;
import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.provider.GladiatorPlayer;
import net.zaldevel.core.bukkit.account.provider.PlayerPvP;

@Getter
public class HelixPlayerManager {

    private final List<HelixPlayer> players;
    private final HelixPlayerController controller;

    public HelixPlayerManager(HelixBukkit plugin) {
        this.controller = new HelixPlayerController(plugin);
        // The list may still be filling when the constructor returns, so a name looked up first
        // gets a zeroed record, and the loader then keeps that record.
        this.players = controller.load();
    }

    /**
     * Reads without taking the lock and ignores case, so it sees whatever the loader has added so
     * far.
     */
    public boolean containsPlayer(final String username) {
        return this.players.stream()
                .anyMatch(helixPlayer -> helixPlayer.getName().equalsIgnoreCase(username));
    }

    public HelixPlayer getPlayer(final String name) {
        // The same lock as the controller's loading, so that one name gets one player.
        synchronized (this.players) {
            return this.players.stream()
                    .filter(helixPlayer -> helixPlayer.getName().equalsIgnoreCase(name))
                    .findFirst()
                    .orElseGet(() -> {
                        // A new name starts with tell on, the MEMBRO role and every counter at
                        // zero.
                        final HelixPlayer helixPlayer = new HelixPlayer(
                                name,
                                true,
                                HelixRole.MEMBRO,
                                new PlayerPvP(0,0,0,0,0),
                                new GladiatorPlayer(0,0,0)
                        );
                        this.players.add(helixPlayer);
                        return helixPlayer;
                    });
        }
    }

}
