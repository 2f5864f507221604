package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface BukkitScheduler {

    void runTaskAsynchronously(Plugin plugin, Runnable task);
}
