/*
 * Proxy command "broadcast", aliased "bc", that lets senders with the "role.gerente" permission
 * send one message to every player on the proxy. The arguments are joined into a single line, '&'
 * color codes are translated, and the line is sent with a prefix between two blank lines. Every
 * online player then hears an arrow-hit sound through Protocolize.
 */
package net.zaldevel.core.bungee.command;

import dev.simplix.protocolize.api.Protocolize;
import dev.simplix.protocolize.api.SoundCategory;
import dev.simplix.protocolize.api.player.ProtocolizePlayer;
import dev.simplix.protocolize.data.Sound;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class BroadcastCMD extends Command {

    public BroadcastCMD() {
        // A null permission means the proxy does no permission check of its own, so the check is
        // done at the top of execute.
        super("broadcast", null, new String[]{"bc"});
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!sender.hasPermission("role.gerente")) {
            sender.sendMessage(new TextComponent("§cVocê não tem permissão."));
            return;
        }
        if (args.length == 0) {
            sender.sendMessage(new TextComponent("§cUse §f/broadcast <mensagem>"));
            return;
        }

        // Each argument gets a trailing space and trim drops the last one; e.g. ["&aHi", "all"]
        // becomes "&aHi all", and the '&' code is then turned into a color.
        StringBuilder messageBuilder = new StringBuilder();
        for (String arg : args) {
            messageBuilder.append(arg).append(" ");
        }

        String message = ChatColor.translateAlternateColorCodes('&', messageBuilder.toString().trim());
        // The empty components give a blank line above and below the announcement.
        ProxyServer.getInstance().broadcast(new TextComponent(""));
        ProxyServer.getInstance().broadcast(new TextComponent("§b§lNEXOR §7➜ §f" + message));
        ProxyServer.getInstance().broadcast(new TextComponent(""));

        for (ProxiedPlayer online : ProxyServer.getInstance().getPlayers()) {
            ProtocolizePlayer player = Protocolize.playerProvider().player(online.getUniqueId());
            player.playSound(Sound.ENTITY_ARROW_HIT, SoundCategory.MASTER, 1.0f, 1.0f);
        }
    }
}
