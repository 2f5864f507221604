package org.bukkit.event.inventory;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public class InventoryClickEvent extends Event implements Cancellable {

    private final ItemStack current;

    public InventoryClickEvent(ItemStack current) {
        this.current = current;
    }

    public ItemStack getCurrentItem() {
        return current;
    }
}
