package net.zaldevel.core.bukkit.account;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.Setter;

import net.zaldevel.core.bukkit.account.provider.GladiatorPlayer;
import net.zaldevel.core.bukkit.account.provider.PlayerPvP;
import net.zaldevel.pvp.listener.Medals;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

@Getter
@Setter
@Data
@AllArgsConstructor
public class HelixPlayer {

    private final String name;
    private boolean tell;
    private PlayerPvP pvp;
    private GladiatorPlayer gladiator;

    public PlayerPvP getPvp() {
        // Creates zeroed PvP stats on first access, so callers never see null even when built with
        // null.
        return (this.pvp != null) ? pvp : (this.pvp = new PlayerPvP(0, 0, 0, 0));
    }

    public GladiatorPlayer getGladiator() {
        // Same lazy zeroed default for gladiator stats.
        return (this.gladiator != null) ? gladiator : (this.gladiator = new GladiatorPlayer(0, 0, 0));
    }

    public List<Medals> getAvailableMedals() {
        Player player;
        // An offline player gets only the NENHUM medal, since permissions cannot be checked.
        if ((player = Bukkit.getPlayer(this.name)) == null) {
            return Collections.singletonList(Medals.NENHUM);
        }
        // Keeps each medal the player has "medal.<medal>" permission for; NENHUM is always
        // included.
        return Medals.getMedals().stream().filter(medals -> player.hasPermission("medal." + medals)
                || medals.equals(Medals.NENHUM)).collect(Collectors.toList());
    }

}
