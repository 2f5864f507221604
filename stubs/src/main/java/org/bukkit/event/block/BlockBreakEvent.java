package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/**
 * Stand-in for the Bukkit 1.8 API: only the members this project calls. The real event is a block
 * event; here it carries only the player.
 */
public class BlockBreakEvent extends PlayerEvent implements Cancellable {

    public BlockBreakEvent(Player player) {
        super(player);
    }
}
