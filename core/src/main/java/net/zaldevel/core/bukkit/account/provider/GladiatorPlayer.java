/*
 * Gladiator wins, losses and win streak; HelixPlayer creates it at zero on first access.
 */
package net.zaldevel.core.bukkit.account.provider;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class GladiatorPlayer {

    private int wins;
    private int losses;
    private int winstreak;
}
