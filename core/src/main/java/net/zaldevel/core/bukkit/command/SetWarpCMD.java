/*
 * Creates or moves a named warp to the sender's current location and saves it through the warp
 * manager's data store; only a player who holds the setwarp permission can run it.
 */
package net.zaldevel.core.bukkit.command;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.warp.HelixWarp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetWarpCMD implements CommandExecutor
{
    private final HelixBukkit plugin;

    public SetWarpCMD(HelixBukkit plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) { return true; }
        if(!sender.hasPermission("kombo.cmd.setwarp")) { sender.sendMessage("§cVocê não tem permissão."); return true; }

        if(args.length == 0) {
            sender.sendMessage("§b/" + label + " <warp>"); return true;
        }

        String warpName = args[0];
        // An existing warp with this name is reused, so running the command again only moves it;
        // otherwise createWarp makes a new one. findWarp is called twice when the warp exists.
        HelixWarp warp = plugin.getWarpManager().findWarp(warpName).isPresent() ?
                plugin.getWarpManager().findWarp(warpName).get()
                : plugin.getWarpManager().createWarp(warpName);
        warp.setLocation(((Player)sender).getLocation());

        // The location has to be set before save so that the stored warp holds the new position.
        plugin.getWarpManager().getData().save(warp);
        sender.sendMessage("§6Warp setada");
        return true;
    }
}
