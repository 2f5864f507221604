package org.bukkit.scoreboard;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public class ScoreboardManager {

    private final Scoreboard mainScoreboard = new Scoreboard();

    public Scoreboard getMainScoreboard() {
        return mainScoreboard;
    }
}
