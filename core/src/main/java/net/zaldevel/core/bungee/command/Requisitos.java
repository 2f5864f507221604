/*
 * Proxy command "requisitos", aliased "youtuber" and "req", that lists the requirements for each
 * content-creator tag to a player and then plays a blaze-hurt sound to that player through
 * Protocolize. Console senders get nothing, and so does a call with two or more arguments.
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

public class Requisitos extends Command {

    public Requisitos() {
        // With a null permission the proxy applies no check, and the method has none either, so
        // any player can see the list.
        super("requisitos", null, new String[]{"youtuber", "req"});
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof ProxiedPlayer)) {
            return;
        }

        // Zero or one argument both print the list; e.g. "/req yt" shows everything, while "/req
        // yt pro" falls past this block and the method ends with no output.
        if (args.length < 2) {
            // The lines go out one at a time in this order, ending with a separator line after the
            // request link.
            sender.sendMessage(new TextComponent("§d§lREQUISITOS §b§LNEXOR"));
            sender.sendMessage(new TextComponent("§c§lYT+: §f1000 inscritos, video no server, Confiança dos Donos"));
            sender.sendMessage(new TextComponent("§b§lYT: §f400 inscritos, video no server, 120 vizualizações"));
            sender.sendMessage(new TextComponent("§3§lSTREAMER: §f20 seguidores, 5 espectadores, fazer live direto"));
            sender.sendMessage(new TextComponent("§c§lMINIYT: §f100 inscritos, video no server, 60 vizualizações"));
            sender.sendMessage(new TextComponent("§6§lPRO: §f80 inscritos, video no server, 40 vizualizações"));
            sender.sendMessage(new TextComponent("§e§lSPRO: §f50 inscritos, video no server, 20 vizualizações"));
            sender.sendMessage(new TextComponent("§3§lDISCLOSER: §fApenas um vídeo sem requisitos"));
            sender.sendMessage(new TextComponent("§cOBS: precisa manter frequência de video ou terá a tag removida"));
            sender.sendMessage(new TextComponent("§f§lREQUISITE A TAG AQUI: §bhttps://links.example/discord"));
            sender.sendMessage(new TextComponent("§3§m--------------------------------------------------------------"));

            // The sound is played only after all lines are sent, and the cast is valid because
            // non-player senders already returned.
            ProtocolizePlayer player = Protocolize.playerProvider().player(((ProxiedPlayer) sender).getUniqueId());
            player.playSound(Sound.ENTITY_BLAZE_HURT, SoundCategory.MASTER, 1.0f, 1.0f);

            return;
        }

    }

}
