package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

/** Stand-in for the 1.8 (v1_8_R3) server internals: only the members this project calls. */
public final class CraftItemStack extends ItemStack {

    private final net.minecraft.server.v1_8_R3.ItemStack handle;

    private CraftItemStack(net.minecraft.server.v1_8_R3.ItemStack handle) {
        super(handle.getItem().getType());
        setItemMeta(handle.getItem().getItemMeta());
        this.handle = handle;
    }

    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
        if (original == null) {
            return null;
        }
        net.minecraft.server.v1_8_R3.ItemStack copy = new net.minecraft.server.v1_8_R3.ItemStack(original);
        if (original instanceof CraftItemStack) {
            copy.setTag(((CraftItemStack) original).handle.getTag());
        }
        return copy;
    }

    /**
     * Keeps the given handle itself, where CraftBukkit builds a separate copy from it.
     */
    public static CraftItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack original) {
        return new CraftItemStack(original);
    }
}
