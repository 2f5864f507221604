package org.bukkit;

import java.util.UUID;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface OfflinePlayer {

    UUID getUniqueId();
}
