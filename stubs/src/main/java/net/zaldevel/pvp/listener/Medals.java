package net.zaldevel.pvp.listener;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the PvP plugin's medal enum: only the members this project calls. */
public enum Medals {
    NENHUM;

    public static List<Medals> getMedals() {
        return Arrays.asList(values());
    }
}
