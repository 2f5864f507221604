/*
 * PvP counters matching the helix_pvp columns; HelixPlayer creates it at zero on first access.
 */
package net.zaldevel.core.bukkit.account.provider;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PlayerPvP {

    private int kills;
    private int deaths;
    private int killstreak;
    private int coins;
    private int killsfps;
}
