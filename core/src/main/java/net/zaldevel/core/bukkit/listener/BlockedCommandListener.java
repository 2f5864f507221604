/*
 * Cancels any chat command whose first word is in a fixed list, unless the player holds the "*"
 * permission, and tells the player it is blocked.
 */
package net.zaldevel.core.bukkit.listener;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class BlockedCommandListener implements Listener {

    /**
     * Matching is exact against the lowercased command word, so each alias and each namespaced
     * form such as "bukkit:pl" has to be listed on its own.
     */
    private static final List<String> blockedCommands = Arrays.asList(
            "plugins",
            "pl",
            "bukkit:plugins",
            "bukkit:pl",
            "bukkit:ver",
            "ver",
            "bukkit:version",
            "version",
            "bukkit:about",
            "about",
            "mv",
            "multiverse",
            "multiverse-core",
            "minecraft:me",
            "me",
            "w",
            "icanhasbukkit",
            "bukkit:icanhasbukkit",
            "?",
            "help",
            "bukkit:?",
            "bukkit:help"
    );

    @EventHandler
    public void onPreProcessCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Keeps the text before the first space and strips every slash, so "/PL foo" yields "PL",
        // which the check below lowercases to "pl" and matches.
        String command = event.getMessage().split(" ")[0].replace("/", "");

        if (!blockedCommands.contains(command.toLowerCase()) || player.hasPermission("*")) return;

        event.setCancelled(true);
        player.sendMessage("§cERRO: Comando bloqueado");

    }

}
