/*
 * Handles the proxy command online, which reports how many players are connected across the
 * network and, for a player sender, on the backend server they are on.
 */
package net.zaldevel.core.bungee.command;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class OnlineCMD extends Command {

    public OnlineCMD() {
        super("online");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        int bungeeCount = ProxyServer.getInstance().getOnlineCount();

        // Non-player senders such as the console have no server, so they get only the network
        // total.
        if (!(sender instanceof ProxiedPlayer)) {
            sender.sendMessage(new TextComponent("§aJogadores online: §f" + bungeeCount));
            return;
        }

        ProxiedPlayer player = (ProxiedPlayer) sender;
        ServerInfo serverInfo = player.getServer().getInfo();

        player.sendMessage(new TextComponent(""));
        player.sendMessage(new TextComponent("§eJogadores online:"));
        player.sendMessage(new TextComponent("    §dnetwork: §f" + bungeeCount));
        // Counts players on the sender's current backend only, e.g. network 40 and lobby 12.
        player.sendMessage(new TextComponent("    §d" + serverInfo.getName() + ": §f" + serverInfo.getPlayers().size()));
        player.sendMessage(new TextComponent(""));
    }
}
