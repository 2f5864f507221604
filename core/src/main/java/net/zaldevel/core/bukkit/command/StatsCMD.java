/*
 * Opens an inventory menu that shows a player's PvP numbers and role to the sender. The target
 * name comes from the first argument or defaults to the sender, and it must be known to the
 * plugin's player manager. The HelixPlayer from that manager supplies the kills, deaths,
 * killstreak, coins and role that fill the two items.
 */
package net.zaldevel.core.bukkit.command;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;
import net.zaldevel.core.bukkit.format.HelixDecimalFormat;
import net.zaldevel.core.bukkit.item.ItemBuilder;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class StatsCMD implements CommandExecutor
{
    private final HelixBukkit plugin;

    public StatsCMD(HelixBukkit plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if(!(sender instanceof Player)){
            return true;
        }

        // Only the first argument is used; any extra arguments are ignored.
        String target = args.length > 0 ? args[0] : sender.getName();
        // The check goes through the player manager, not the server's online list, so a name is
        // accepted only if the manager holds that account.
        if(!plugin.getPlayerManager().containsPlayer(target)){
            sender.sendMessage("§cJogador offline"); return true;
        }

        HelixPlayer helixPlayer = plugin.getPlayerManager().getPlayer(target);

        // A 27-slot chest (3 rows of 9); slots 10 and 11 sit at the start of the middle row. The
        // title is cut to the 32 characters that this server version allows.
        Inventory inventory = Bukkit.createInventory(null, 3 * 9, StringUtils.left("§7§nInformações de " + target, 32));
        // Every number goes through HelixDecimalFormat before it is shown, and both items get the
        // "cancel-click" NBT tag through ItemBuilder.nbt.
        inventory.setItem(11, new ItemBuilder("§bPvP", Material.DIAMOND_SWORD).lore(
                "§eKills: §f" + HelixDecimalFormat.format(helixPlayer.getPvp().getKills()),
                "§eDeaths: §f" + HelixDecimalFormat.format(helixPlayer.getPvp().getDeaths()),
                "§eKillstreak: §f" + HelixDecimalFormat.format(helixPlayer.getPvp().getKillstreak()),
                "§eCoins: §f" + HelixDecimalFormat.format(helixPlayer.getPvp().getCoins())
        ).nbt("cancel-click").toStack());

        // The skull's lore shows the role after its own colour code; unlike the title, the item
        // name is not cut to a fixed length.
        inventory.setItem(10, new ItemBuilder("§bInformações de " + target, Material.SKULL_ITEM).lore(
                "§eCargo: §f" + helixPlayer.getRole().getColor() + helixPlayer.getRole()
        ).nbt("cancel-click").toStack());

        ((Player)sender).openInventory(inventory);
        return true;
    }
}
