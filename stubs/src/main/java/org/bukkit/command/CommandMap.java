package org.bukkit.command;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface CommandMap {

    boolean register(String fallbackPrefix, Command command);

    boolean dispatch(CommandSender sender, String commandLine);
}
