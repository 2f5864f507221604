package net.zaldevel.core.bukkit.util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * A command registered straight on the server's command map, without plugin.yml.
 */
public abstract class CCommand extends Command {

    public CCommand(String name) {
        super(name);
    }

    /**
     * Subclasses send all their own output, usage hints included.
     */
    public abstract void run(CommandSender sender, String label, String[] args);

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        this.run(sender, label, args);
        // Always true, so Bukkit never prints the command's usage text.
        return true;
    }
}
