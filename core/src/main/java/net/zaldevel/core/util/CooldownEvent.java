/*
 * Abstract Bukkit event base that pairs a player with the cooldown that concerns them. Lombok's
 * @NonNull on the constructor adds checks that throw NullPointerException for null arguments.
 */
package net.zaldevel.core.util;

import lombok.NonNull;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public abstract class CooldownEvent extends Event {

    @NonNull
    private Player player;
    @NonNull
    private HelixCooldownAPI cooldown;

    public CooldownEvent(@NonNull Player player, @NonNull HelixCooldownAPI cooldown) {
        this.player = player;
        this.cooldown = cooldown;
    }

    @NonNull
    public Player getPlayer() {
        return this.player;
    }

    @NonNull
    public HelixCooldownAPI getCooldown() {
        return this.cooldown;
    }
}
