/*
 * Proxy command "discord", aliased "sociais" and "links", that shows a player the server's social
 * links and address and plays a blaze-hurt sound to them through Protocolize. Console senders get
 * nothing, and so does a call with two or more arguments.
 */
package net.zaldevel.core.bungee.command;

import dev.simplix.protocolize.api.Protocolize;
import dev.simplix.protocolize.api.SoundCategory;
import dev.simplix.protocolize.api.player.ProtocolizePlayer;
import dev.simplix.protocolize.data.Sound;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class Discord extends Command {

    public Discord() {
        // The aliases follow a null permission, so any player can run the command.
        super("discord", null, "sociais","links");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof ProxiedPlayer)) {
            return;
        }

        // Zero or one argument both print the list, so "/discord foo" still shows it while
        // "/discord a b" skips the block and does nothing.
        if (args.length < 2) {
            sender.sendMessage(new TextComponent("§f§lREDES SOCIAIS §5§LNEXOR"));
            sender.sendMessage(new TextComponent("§f§lDISCORD: §bhttps://links.example/discord"));
            sender.sendMessage(new TextComponent("§f§lIP: §bplay.server.example"));
            sender.sendMessage(new TextComponent("§f§lAPLIQUE-SE PARA STAFF: §bhttps://links.example/discord"));

            // The cast holds because non-player senders have already returned.
            ProtocolizePlayer player = Protocolize.playerProvider().player(((ProxiedPlayer) sender).getUniqueId());
            player.playSound(Sound.ENTITY_BLAZE_HURT, SoundCategory.MASTER, 1.0f, 1.0f);

            return;
        }

    }
}
