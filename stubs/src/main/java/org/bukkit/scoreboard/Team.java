package org.bukkit.scoreboard;

import standin.StandIn;

/**
 * Stand-in for the Bukkit 1.8 API: only the members this project calls. Every player sees the
 * name tag of an entry added to a team, so the stand-in server prints it.
 */
public class Team {

    private String prefix = "";

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void addEntry(String entry) {
        StandIn.show("[nametag] " + prefix + entry);
    }
}
