/*
 * Keeps an in-memory list of warps, seeded once from HelixWarpData at construction; creating and
 * deleting only change that list, and nothing here writes it back.
 */
package net.zaldevel.core.bukkit.warp;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.zaldevel.core.bukkit.HelixBukkit;

import org.bukkit.Location;

public class HelixWarpManager {

    private final List<HelixWarp> warps = new ArrayList<>();
    private final HelixWarpData data;

    public HelixWarpManager(HelixBukkit plugin) {
        data = new HelixWarpData(plugin);
        warps.addAll(data.load());
    }

    public HelixWarp createWarp(String warpName) {
        return createWarp(warpName, null);
    }

    public HelixWarp createWarp(String warpName, Location location) {
        // There is no duplicate-name check, so name lookups return the earliest-added match; the
        // location is null when the one-argument overload is used.
        HelixWarp warp = new HelixWarp(warpName, location);
        warps.add(warp);
        return warp;
    }

    public void deleteWarp(HelixWarp warp) {
        warps.remove(warp);
    }

    public Optional<HelixWarp> findWarp(String warpName) {
        return warps.stream().filter(warp -> warp.getName().equalsIgnoreCase(warpName)).findFirst();
    }

    public List<HelixWarp> getWarps() {
        // Returns the live list, so edits made through it change the manager's warps.
        return warps;
    }

    public HelixWarpData getData() {
        return data;
    }
}
