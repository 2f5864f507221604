package org.bukkit.plugin;

import java.io.File;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface Plugin {

    String getName();

    File getDataFolder();

    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
