/*
 * Reads warps.yml once when built and keeps it in memory. load turns each top-level section into a
 * HelixWarp, while save and delete change the in-memory sections and then rewrite the whole file.
 */
package net.zaldevel.core.bukkit.warp;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import net.zaldevel.core.bukkit.HelixBukkit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Keeps the warps in warps.yml in the plugin's data folder, one section per warp.
 */
public class HelixWarpData {

    private final File file;
    private final FileConfiguration configuration;

    public HelixWarpData(HelixBukkit plugin) {
        this.file = new File(plugin.getDataFolder(), "warps.yml");
        // A missing file gives an empty configuration, so load returns an empty list on first
        // start.
        this.configuration = YamlConfiguration.loadConfiguration(this.file);
    }

    public List<HelixWarp> load() {
        // Bukkit.getWorld gives null for a world that is not loaded, leaving the Location without
        // a world; missing numbers read as 0.
        return this.configuration.getKeys(false).stream().map(name -> new HelixWarp(name, new Location(
                Bukkit.getWorld(this.configuration.getString(name + ".world")),
                this.configuration.getDouble(name + ".x"),
                this.configuration.getDouble(name + ".y"),
                this.configuration.getDouble(name + ".z"),
                (float) this.configuration.getDouble(name + ".yaw"),
                (float) this.configuration.getDouble(name + ".pitch")
        ))).collect(Collectors.toList());
    }

    public void save(HelixWarp warp) {
        final Location location = warp.getLocation();
        // The world is stored by name, and a location without a world throws here before anything
        // is written.
        this.configuration.set(warp.getName() + ".world", location.getWorld().getName());
        this.configuration.set(warp.getName() + ".x", location.getX());
        this.configuration.set(warp.getName() + ".y", location.getY());
        this.configuration.set(warp.getName() + ".z", location.getZ());
        this.configuration.set(warp.getName() + ".yaw", location.getYaw());
        this.configuration.set(warp.getName() + ".pitch", location.getPitch());
        this.write();
    }

    public void delete(HelixWarp warp) {
        // Setting the section to null drops all six keys at once.
        this.configuration.set(warp.getName(), null);
        this.write();
    }

    private void write() {
        try {
            // A failed save is printed, not thrown; the in-memory change stays, and load still
            // sees it.
            this.configuration.save(this.file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
