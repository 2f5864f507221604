package org.bukkit.event;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
