package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public class Scoreboard {

    private final Map<String, Team> teams = new HashMap<>();

    public Team getTeam(String teamName) {
        return teams.get(teamName);
    }

    public Team registerNewTeam(String name) {
        // Replaces a same-named team; Bukkit throws.
        Team team = new Team();
        teams.put(name, team);
        return team;
    }
}
