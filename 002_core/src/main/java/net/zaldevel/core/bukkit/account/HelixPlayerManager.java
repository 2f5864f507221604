package net.zaldevel.core.bukkit.account;

import java.util.List;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.provider.GladiatorPlayer;
import net.zaldevel.core.bukkit.account.provider.PlayerPvP;

public class HelixPlayerManager {

    private final List<HelixPlayer> players;
    private final HelixPlayerController controller;

    /*

    Construtor

     */

    public HelixPlayerManager(HelixBukkit plugin) {
        this.controller = new HelixPlayerController(plugin);
        // The list is still being filled in the background when the constructor returns.
        this.players = controller.load();
    }

    /*

    Verificação

     */

    public boolean containsPlayer(String username) {
        // Names compare case-insensitively, matching getPlayer.
        return players.stream().anyMatch(helixPlayer -> helixPlayer.getName().equalsIgnoreCase(username));
    }

    public HelixPlayer getPlayer(String name) {
        return players.stream().filter(helixPlayer -> helixPlayer.getName().equalsIgnoreCase(name))
                .findFirst().orElseGet(() -> {
                    HelixPlayer helixPlayer = new HelixPlayer(name, true,
                            new PlayerPvP(0, 0, 0, 0),
                            new GladiatorPlayer(0, 0, 0));
                    players.add(helixPlayer);
                    return helixPlayer;
                });
    }

    /*

    Getters

     */

    public List<HelixPlayer> getPlayers() {
        return players;
    }

    public HelixPlayerController getController() {
        return controller;
    }

}
