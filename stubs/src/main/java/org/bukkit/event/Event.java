package org.bukkit.event;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public abstract class Event {

    /** Read and written only by the events that implement Cancellable. */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
