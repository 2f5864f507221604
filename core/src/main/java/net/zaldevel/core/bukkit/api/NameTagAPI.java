package net.zaldevel.core.bukkit.api;

import net.zaldevel.core.bukkit.HelixBukkit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NameTagAPI {

    /**
     * Each online player's name tag shows the prefix of the tag it chose, through a team of its own.
     */
    public static void updatePlayersNameTag() {
        final Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The team is named after the player and reused on later calls.
            Team team = scoreboard.getTeam(player.getName());
            if (team == null) {
                team = scoreboard.registerNewTeam(player.getName());
            }
            // getPlayer creates a zeroed account when none exists; in 1.8 a prefix longer than 16
            // characters is rejected.
            team.setPrefix(HelixBukkit.getInstance().getPlayerManager().getPlayer(player.getName()).getTag().getPrefix());
            team.addEntry(player.getName());
        }
    }
}
