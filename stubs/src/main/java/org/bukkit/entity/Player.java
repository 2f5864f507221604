package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface Player extends OfflinePlayer, CommandSender {

    void setOp(boolean value);

    Location getLocation();

    void openInventory(Inventory inventory);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
