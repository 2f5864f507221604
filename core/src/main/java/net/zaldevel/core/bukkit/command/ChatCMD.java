/*
 * Handles the chat command. A sender with the permission node can switch the plugin-wide chat flag
 * on or off, or clear every player's chat, and a missing or unknown argument shows the help text.
 * The flag is stored on the plugin and is changed here only through setChat. Console senders are
 * accepted, since there is no player check.
 */
package net.zaldevel.core.bukkit.command;

import net.zaldevel.core.bukkit.HelixBukkit;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ChatCMD implements CommandExecutor
{
    private final HelixBukkit plugin;

    public ChatCMD(HelixBukkit plugin) {
        this.plugin = plugin;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(new String[] {
                "§aComandos do chat:",
                "§a/chat <on/off> §f- Ativar/Desligar chat.",
                "§a/chat clear §f- Limpar chat."
        });
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission is checked before the arguments, so a sender without the node gets no
        // help text either.
        if(!sender.hasPermission("kombo.cmd.report")) {
            sender.sendMessage("§cVocê não tem permissão.");
            return true;
        }

        if(args.length == 0) {
            sendHelp(sender); return true;
        }

        switch(args[0].toLowerCase()) {
            case "on":
            case "off":
                // Both cases share this code: "on" gives true and "off" gives false. Asking for
                // the state that is already set sends an error and broadcasts nothing.
                boolean enabled = args[0].equalsIgnoreCase("on");
                if(plugin.isChat() == enabled) {
                    sender.sendMessage("§cO chat já está " + (enabled ? "ativado" : "desativado") + ".");
                    return true;
                }

                plugin.setChat(enabled);
                Bukkit.broadcastMessage((enabled ? "§3Chat ativado" : "§cChat desativado") + " por §f" + sender.getName() + (enabled ? "§3." : "§c."));

                break;
            case "clear":
                // Clearing pushes 100 empty lines to every online player so that older messages
                // scroll out of view; the announcement after them stays visible.
                for(int i = 0; i < 100; i++) {
                    Bukkit.broadcastMessage("");
                }

                Bukkit.broadcastMessage("§9Chat limpo por §f" + sender.getName() + "§9.");

                break;
            default:
                sendHelp(sender); break;
        }

        return true;
    }
}
