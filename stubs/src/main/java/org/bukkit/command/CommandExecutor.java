package org.bukkit.command;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
