/*
 * Deletes a named warp for a player who holds the delwarp permission. It looks the warp up in the
 * plugin's warp manager, removes its stored data and then drops it from the manager. An unknown
 * name gets an error, and no argument prints the usage line.
 */
package net.zaldevel.core.bukkit.command;

import java.util.Optional;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.warp.HelixWarp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DelWarpCMD implements CommandExecutor
{
    private final HelixBukkit plugin;

    public DelWarpCMD(HelixBukkit plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) { return true; }
        if (!sender.hasPermission("kombo.cmd.delwarp")) { sender.sendMessage("§cVocê não tem permissão."); return true; }

        if (args.length == 0) {
            sender.sendMessage("§3/" + label + " <warp>"); return true;
        }

        String warpName = args[0];
        Optional<HelixWarp> warpOptional;

        // findWarp returns an Optional, and the assignment inside the test keeps it for use below,
        // so the manager is queried only once.
        if (!(warpOptional = plugin.getWarpManager().findWarp(warpName)).isPresent()) {
            sender.sendMessage("§cWarp não encontrada"); return true;
        }

        HelixWarp warp = warpOptional.get();

        // Stored data is removed first, while the manager still holds the warp; the second call
        // then removes the manager's own entry.
        plugin.getWarpManager().getData().delete(warp);
        plugin.getWarpManager().deleteWarp(warp);

        sender.sendMessage("§bWarp deletada");
        return true;
    }
}
