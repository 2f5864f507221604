/*
 * Handles /report on the proxy. It checks that the sender is a player, that a reason follows the
 * target and that the target is online. It then joins the reason words and sends a framed block to
 * each online player holding kombo.cmd.report, including the sender if they hold it.
 */
package net.zaldevel.core.bungee.command;

import java.util.Arrays;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * /report, players only: sends the report to every online player holding kombo.cmd.report.
 */
public class ReportCMD extends Command {

    public ReportCMD() {
        super("report");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The console gets no reply at all.
        if (!(sender instanceof ProxiedPlayer)) {
            return;
        }
        // Fewer than two words means no reason; /report Bob hack x gives target Bob and reason
        // hack x.
        if (args.length < 2) {
            sender.sendMessage(new TextComponent("§cUse §f/report <jogador> <motivo>"));
            return;
        }

        ProxiedPlayer target = ProxyServer.getInstance().getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage(new TextComponent("§cJogador offline"));
            return;
        }

        String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        for (ProxiedPlayer staff : ProxyServer.getInstance().getPlayers()) {
            if (!staff.hasPermission("kombo.cmd.report")) {
                continue;
            }
            staff.sendMessage(new TextComponent(""));
            staff.sendMessage(new TextComponent("§c§lREPORT §7➜ §f" + sender.getName() + " §7reportou §f" + target.getName()));
            // The server shown is the one the target is on when the report is sent.
            staff.sendMessage(new TextComponent("§eServidor: §f" + target.getServer().getInfo().getName()));
            staff.sendMessage(new TextComponent("§eMotivo: §f" + reason));
            staff.sendMessage(new TextComponent(""));
        }
        sender.sendMessage(new TextComponent("§aSeu report foi enviado para a equipe."));
    }
}
