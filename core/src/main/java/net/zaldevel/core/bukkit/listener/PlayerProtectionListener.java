/*
 * Each handler only reads state kept elsewhere: the chat flag on HelixBukkit, which /chat
 * switches, and the build-mode names held in BuildUtil.
 */
package net.zaldevel.core.bukkit.listener;

import lombok.RequiredArgsConstructor;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.util.BuildUtil;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Gives effect to the chat flag of /chat, the build mode of /build and the "cancel-click" item tag.
 */
@RequiredArgsConstructor
public class PlayerProtectionListener implements Listener {

    private final HelixBukkit plugin;

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        // Holders of kombo.cmd.report keep chatting while chat is off; this event arrives off the
        // main thread.
        if (!plugin.isChat() && !event.getPlayer().hasPermission("kombo.cmd.report")) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        // Build mode is matched on the exact name string, case included.
        if (!BuildUtil.has(event.getPlayer().getName())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBreak(BlockBreakEvent event) {
        if (!BuildUtil.has(event.getPlayer().getName())) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // An empty slot gives a null copy, which the check skips.
        final net.minecraft.server.v1_8_R3.ItemStack item = CraftItemStack.asNMSCopy(event.getCurrentItem());
        if (item != null && item.hasTag() && item.getTag().hasKey("cancel-click")) {
            event.setCancelled(true);
        }
    }
}
