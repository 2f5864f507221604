/*
 * A static name set shared by every caller; adding a name twice or removing an absent one changes
 * nothing, and names compare case-sensitively.
 */
package net.zaldevel.core.bukkit.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Names of the players in build mode.
 */
public class BuildUtil {

    private static final Set<String> players = new HashSet<>();

    public static boolean has(String name) {
        return players.contains(name);
    }

    public static void allow(String name) {
        players.add(name);
    }

    public static void deny(String name) {
        players.remove(name);
    }
}
