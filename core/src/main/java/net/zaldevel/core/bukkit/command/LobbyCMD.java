/*
 * Sends a player to a lobby server chosen from the name of the server this plugin runs on, through
 * the plugin's connect method. A server named Lobby refuses. LobbyPvP routes to "lobby", and the
 * PvP, FPS and Challenge servers route to "lobbypvp". Any other server name falls back to "lobby".
 * Console senders are ignored.
 */
package net.zaldevel.core.bukkit.command;

import net.zaldevel.core.bukkit.HelixBukkit;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LobbyCMD implements CommandExecutor {
	private final HelixBukkit plugin;

	public LobbyCMD(HelixBukkit plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!(sender instanceof Player)) {
			return true;
		}

		Player player = (Player) sender;

		// Names are compared case-sensitively with equals, so a server called "lobby" would not
		// match this branch and would take the fallback path below.
		if ("Lobby".equals(Bukkit.getServer().getServerName())) {
			sender.sendMessage("§cVocê já está no lobby principal");
			return true;
		} else if ("LobbyPvP".equals(Bukkit.getServer().getServerName())) {
			player.sendMessage("§aIndo para o Lobby...");
			HelixBukkit.getInstance().connect(player, "lobby");
			return true;
		} else if ("PvP".equals(Bukkit.getServer().getServerName())) {
			player.sendMessage("§aIndo para o Lobby...");
			HelixBukkit.getInstance().connect(player, "lobbypvp");
			return true;
		} else if ("FPS".equals(Bukkit.getServer().getServerName())) {
			player.sendMessage("§aIndo para o Lobby...");
			HelixBukkit.getInstance().connect(player, "lobbypvp");
			return true;
		}else if ("Challenge".equals(Bukkit.getServer().getServerName())) {
			player.sendMessage("§aIndo para o Lobby...");
			HelixBukkit.getInstance().connect(player, "lobbypvp");
			return true;
		}

		// Only this fallback connect is wrapped in a try block. An exception is printed and its
		// message shown to the player, and the "going to the lobby" message is sent only after
		// connect returns normally.
		try {

			HelixBukkit.getInstance().connect(player, "lobby");
			player.sendMessage("§aIndo para o Lobby...");

		} catch (Exception exception) {
			exception.printStackTrace();
			player.sendMessage("§cOcorreu um erro ao conectar-se ao Lobby. (" + exception.getMessage() + ")");
		}

		return true;
	}
}
