/*
 * Keeps cooldowns in one static map keyed by name and key joined with a colon, as Bob:kit.
 */
package net.zaldevel.core.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Cooldowns by player name and key, each a HelixCooldownAPI.
 */
public class HelixCooldown {

    private static final Map<String, HelixCooldownAPI> cooldowns = new HashMap<>();

    public static boolean inCooldown(String name, String key) {
        final HelixCooldownAPI cooldown = cooldowns.get(name + ":" + key);
        // A missing entry means no cooldown; expired entries stay in the map.
        return cooldown != null && !cooldown.expired();
    }

    public static void create(String name, String key, TimeUnit unit, long amount) {
        // A new create replaces the old entry; the amount is cut to whole seconds, so 1500
        // milliseconds gives 1.
        cooldowns.put(name + ":" + key, new HelixCooldownAPI(key, unit.toSeconds(amount)));
    }
}
