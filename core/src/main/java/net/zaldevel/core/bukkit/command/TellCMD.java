/*
 * Handles private messages between players and each player's opt-in flag for them. A single
 * argument of "on" or "off" switches the sender's own flag and saves the account. Two or more
 * arguments send the remaining words to the named online player, as long as both sender and target
 * have the flag on. No argument, or an unknown single argument, shows the help.
 */
package net.zaldevel.core.bukkit.command;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TellCMD implements CommandExecutor
{
    private final HelixBukkit plugin;

    public TellCMD(HelixBukkit plugin) {
        this.plugin = plugin;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(new String[] {
                "§bUtilize §f/tell <jogador> <mensagem> para enviar mensagem privada para um jogador.",
                "§bUtilize §f/tell <on/off> para ativar/desativar suas mensagens privada.",
        });
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)){
            return true;
        }

        if(args.length == 0) {
            sendHelp(sender); return true;
        }

        // The sender's account is fetched once here and used by both the toggle path and the
        // sending path.
        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(sender.getName());

        if(args.length == 1) {
            switch(args[0].toLowerCase()) {
                case "on":
                case "off":
                    boolean active = args[0].equalsIgnoreCase("on");

                    // Setting the flag to the value it already has is reported, and nothing is
                    // saved.
                    if(helixPlayer.isTell() == active){
                        sender.sendMessage("§cSuas mensagens privada já estão " + (active ? "ativadas" : "desativadas") + ".");
                        return true;
                    }

                    helixPlayer.setTell(active);
                    plugin.getPlayerManager().getController().save(helixPlayer);

                    sender.sendMessage((active ? "§aVocê ativou" : "§cVocê desativou") + " suas mensagens privada.");

                    break;
                default:
                    sendHelp(sender); return true;
            }

            return true;
        }

        // A sender whose messages are off can't send either, not only not receive.
        if(!helixPlayer.isTell()) {
            sender.sendMessage("§cAtive suas mensagens privada para enviar mensagem para outro jogador.");
            return true;
        }

        Player target;

        // Bukkit.getPlayer looks only among online players, so an offline or unknown name stops
        // here.
        if((target = Bukkit.getPlayer(args[0])) == null) {
            sender.sendMessage("§cJogador offline"); return true;
        }

        HelixPlayer helixTargetPlayer = plugin.getPlayerManager().getPlayer(target.getName());

        if(!helixTargetPlayer.isTell()) {
            sender.sendMessage("§cEste jogador está com as mensagens privada desativado.");
            return true;
        }

        StringBuilder messageBuilder = new StringBuilder();
        // Words from index 1 onward are joined with single spaces and the trailing space is
        // trimmed; for example, "/tell Steve hi there" gives "hi there".
        for(int i = 1; i < args.length; i++) {
            messageBuilder.append(args[i]).append(" ");
        }

        String message = messageBuilder.toString().trim();

        // Each side sees the other player's name in the colour of that player's current tag,
        // followed by the same message text.
        sender.sendMessage("§8[Mensagem para " + helixTargetPlayer.getTag().getColor() + target.getName() + "§8] §7" + message);
        target.sendMessage("§8[Mensagem de " + helixPlayer.getTag().getColor() + sender.getName() + "§8] §7" + message);

        return true;
    }
}
