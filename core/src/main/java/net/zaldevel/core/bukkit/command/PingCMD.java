/*
 * Reports a player's network latency as held by the server's internal player handle. With no
 * argument it shows the sender's own, otherwise that of the named online player.
 */
package net.zaldevel.core.bukkit.command;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class PingCMD implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A console sender has no ping of its own, so without a name it only gets the usage line.
        if(args.length == 0 && !(sender instanceof Player)) {
            sender.sendMessage("§3/" + label + " <jogador>"); return true;
        }

        Player target;
        if((target = Bukkit.getPlayer(args.length == 0 ? sender.getName() : args[0])) == null) {
            sender.sendMessage("§cJogador offline"); return true;
        }

        // The cast to CraftPlayer ties this command to that server implementation; the handle's
        // ping field is read directly and shown as milliseconds.
        int latency = ((CraftPlayer)target).getHandle().ping;
        sender.sendMessage(target.getName().equals(sender.getName()) ? "§3Seu ping: " + latency + "ms" : "§bPing de " + target.getName() + ": " + latency);
        return true;
    }
}
