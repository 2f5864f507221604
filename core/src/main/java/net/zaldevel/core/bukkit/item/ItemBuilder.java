/*
 * Builds an ItemStack step by step, and toStack returns the current stack. The constructor sets
 * the display name, lore replaces the whole lore, and nbt swaps the stack for a tagged copy, so a
 * stack taken before nbt does not carry the tag.
 */
package net.zaldevel.core.bukkit.item;

import java.util.Arrays;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    private ItemStack itemStack;

    public ItemBuilder(String name, Material material) {
        this.itemStack = new ItemStack(material);
        final ItemMeta itemMeta = this.itemStack.getItemMeta();
        itemMeta.setDisplayName(name);
        this.itemStack.setItemMeta(itemMeta);
    }

    public ItemBuilder lore(String... lore) {
        final ItemMeta itemMeta = this.itemStack.getItemMeta();
        itemMeta.setLore(Arrays.asList(lore));
        this.itemStack.setItemMeta(itemMeta);
        return this;
    }

    /**
     * Marks the item with the key in its NBT.
     */
    public ItemBuilder nbt(String key) {
        // asNMSCopy copies the stack, so the tag takes effect only once asBukkitCopy replaces the
        // field. An existing tag is reused, so earlier keys stay. PlayerProtectionListener cancels
        // clicks on items that carry cancel-click.
        final net.minecraft.server.v1_8_R3.ItemStack nmsStack = CraftItemStack.asNMSCopy(this.itemStack);
        final NBTTagCompound tag = nmsStack.hasTag() ? nmsStack.getTag() : new NBTTagCompound();
        tag.setBoolean(key, true);
        nmsStack.setTag(tag);
        this.itemStack = CraftItemStack.asBukkitCopy(nmsStack);
        return this;
    }

    public ItemStack toStack() {
        return this.itemStack;
    }
}
