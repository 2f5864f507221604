/*
 * Lets a player list or pick a name tag from the roles their account allows. With no argument it
 * lists those roles in their colours. With one argument it resolves the role by name and checks
 * that it is allowed, not already in use and not on cooldown; it then sets the role, refreshes
 * player name tags and saves the account. Any other number of arguments prints the usage. The
 * command is registered under "tag" through CCommand rather than as a plain executor.
 */
package net.zaldevel.core.bukkit.command;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import net.zaldevel.core.account.HelixRole;
import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;
import net.zaldevel.core.bukkit.api.NameTagAPI;
import net.zaldevel.core.bukkit.util.CCommand;
import net.zaldevel.core.util.HelixCooldown;

import org.apache.commons.lang.StringUtils;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TagCMD extends CCommand
{
    public TagCMD() {
        super("tag");
    }

    @Override
    public void run(CommandSender sender, String label, String[] args) {
        if(!(sender instanceof Player)) { return; }

        Player player = ((Player)sender);
        HelixPlayer helixPlayer = HelixBukkit.getInstance().getPlayerManager().getPlayer(player.getName());
        if(args.length == 0) {
            // Each available role is turned into its coloured name, and the names are joined with
            // a white comma plus a reset code, so each name starts with its own colour.
            List<String> availableRoles = helixPlayer.getAvailableTags().stream().map(HelixRole::getNameColor).collect(Collectors.toList());
            player.sendMessage("§bTags: " + StringUtils.join(availableRoles, "§f, §r"));
            return;
        }

        if(args.length == 1) {
            Optional<HelixRole> roleOptional;
            if(!(roleOptional = HelixRole.findRole(args[0])).isPresent()) {
                player.sendMessage("§cTag não encontrada");
                return;
            }

            HelixRole role = roleOptional.get();
            if(!helixPlayer.getAvailableTags().contains(role)) {
                player.sendMessage("§cVocê não tem permissão.");
                return;
            }

            // The current tag is compared with equals, so choosing the tag already in use is
            // refused before any cooldown is spent.
            if(helixPlayer.getTag().equals(role)) {
                player.sendMessage("§cVocê já está utilizando esta tag");
                return;
            }

            if(HelixCooldown.inCooldown(player.getName(), "tag")) {
                sender.sendMessage("§cVocê está trocando de tag muito rápido, aguarde alguns intantes.");
                return;
            }

            // The 7-second cooldown starts before the change is tried, so a change that throws
            // still leaves the player waiting.
            HelixCooldown.create(player.getName(), "tag", TimeUnit.SECONDS, 7);

            try {
                helixPlayer.setTag(role);

                player.sendMessage("§aTag " + role.getNameColor() + " §aselecionada");

                // Name tags are refreshed before the account is saved. An exception from either
                // step, or from setTag, lands in the catch below after the success message may
                // already have been sent.
                NameTagAPI.updatePlayersNameTag();
                HelixBukkit.getInstance().getPlayerManager().getController().save(helixPlayer);
            }catch(Exception exception) {
                exception.printStackTrace();

                player.sendMessage("§cOcorreu um erro ao alterar de tag.");
            }

            return;
        }

        player.sendMessage("§cUtilize /tag ou /tag <Tag>");
    }
}
