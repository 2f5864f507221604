/*
 * Prints what a client would receive instead of sending it, and getLocation returns the same
 * Location object each call, where CraftBukkit returns a fresh copy.
 */
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import standin.StandIn;

/**
 * Stand-in for a player on the 1.8 (v1_8_R3) server: what it receives is printed as
 * "[NAME] ...". Offline-mode UUID, permissions granted from the console, a fixed location.
 */
public class CraftPlayer implements Player {

    private final String name;
    private final Location location;
    private final EntityPlayer handle = new EntityPlayer();
    private final Set<String> permissions = new HashSet<>();
    private boolean op;
    private Inventory openInventory;

    public CraftPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        // Derived from the name on every call, offline-style; CraftBukkit returns the entity's
        // stored UUID.
        return offlineId(name);
    }

    @Override
    public void sendMessage(String message) {
        StandIn.show("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void openInventory(Inventory inventory) {
        this.openInventory = inventory;
        sendMessage("inventário \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                sendMessage("  slot " + slot + ": " + item.getType() + " \"" + item.getItemMeta().getDisplayName()
                        + "\" " + item.getItemMeta().getLore());
            }
        }
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!Bukkit.getServer().getMessenger().isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Channel not registered: " + channel);
        }
        StandIn.show("[" + name + " -> proxy " + channel + "] " + StandIn.decode(message));
    }
}
