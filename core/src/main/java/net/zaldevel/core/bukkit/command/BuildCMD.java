/*
 * Toggles build mode for the player who runs the command, using BuildUtil's per-name record, after
 * checking that the sender is a player who holds the build permission.
 */
package net.zaldevel.core.bukkit.command;

import net.zaldevel.core.bukkit.util.BuildUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BuildCMD implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)) { return true; }
        if(!sender.hasPermission("kombo.cmd.build")) { sender.sendMessage("§cVocê não tem permissão."); return true; }

        if(BuildUtil.has(sender.getName())) {
            BuildUtil.deny(sender.getName());
        }else{
            BuildUtil.allow(sender.getName());
        }

        // The state is read back from BuildUtil after the toggle, so the message reports what is
        // stored now rather than which branch ran.
        sender.sendMessage("§7Modo build " + ( BuildUtil.has(sender.getName()) ? "§aON" : "§cOFF" ));
        return true;
    }
}
