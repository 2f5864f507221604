/*
 * Holds one player's state keyed by name: the private-message switch, the chosen tag, and PvP and
 * gladiator counters created on first access. Roles come from the player's LuckPerms primary
 * group. The tags and medals on offer depend on the permissions of the online Bukkit player with
 * that name, and getTag falls back to the default role when the stored tag is missing or no longer
 * offered. unregisterCommands is a static helper that edits the server's command map through
 * reflection.
 */
package net.zaldevel.core.bukkit.account;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import net.zaldevel.core.Helix;
import net.zaldevel.core.account.HelixRole;
import net.zaldevel.core.bukkit.account.provider.GladiatorPlayer;
import net.zaldevel.core.bukkit.account.provider.PlayerPvP;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.zaldevel.pvp.listener.Medals;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;

/**
 * The explicit getPvp, getGladiator and getTag replace the Lombok getters; the constructor takes
 * only name, tell, tag, pvp and gladiator, since initialized final fields are left out.
 */
@Data
@AllArgsConstructor
public class HelixPlayer {

    private final String name;
    private boolean tell;
    private HelixRole tag;
    private PlayerPvP pvp;
    private GladiatorPlayer gladiator;

    @Getter private static final Helix instance = new Helix();
    @Getter private final ExecutorService executorService = Executors.newFixedThreadPool(50);

    /**
     * LuckPermsProvider.get throws when LuckPerms is not loaded, so a HelixPlayer can only be
     * built after it.
     */
    @Getter private final LuckPerms luckPerms = LuckPermsProvider.get();

    public HelixRole getRole() {
        return this.getRole(Bukkit.getOfflinePlayer(this.name).getUniqueId());
    }

    /**
     * A user absent from LuckPerms' loaded users, or a primary group that findRole maps to no
     * role, gives the default role in both cases.
     */
    public HelixRole getRole(UUID uuid) {
        final HelixRole defaultGroup = HelixRole.getDefault();
        return this.luckPerms.getUserManager().getUser(uuid) != null ? HelixRole
                .findRole(
                        Objects.requireNonNull(this.luckPerms.getUserManager().getUser(uuid)).getPrimaryGroup()
                ).orElse(defaultGroup) : defaultGroup;
    }

    /**
     * Storing the zero record means later setters change the kept object, so kills set on it
     * survive until the next save.
     */
    public PlayerPvP getPvp() {
        if(this.pvp != null) return this.pvp;
        this.pvp = new PlayerPvP(0, 0, 0, 0, 0);
        return this.pvp;
    }

    public GladiatorPlayer getGladiator() {
        if(this.gladiator != null) return this.gladiator;
        this.gladiator = new GladiatorPlayer(0, 0, 0);
        return this.gladiator;
    }

    /**
     * The stored field is left as it is; an offline player is offered only the default, so any tag
     * they chose reads as the default.
     */
    public HelixRole getTag() {
        final HelixRole updatedTag = this.tag != null ? this.tag : HelixRole.getDefault();
        return this.getAvailableTags().contains(updatedTag) ? updatedTag : HelixRole.getDefault();
    }

    public static void unregisterCommands(String... commands) {
        try {
            final Field commandMapField = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            commandMapField.setAccessible(true);

            final CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());
            final Field knownCommandsField = commandMap.getClass().getDeclaredField("knownCommands");
            knownCommandsField.setAccessible(true);

            @SuppressWarnings("unchecked") final HashMap<String, Command> knownCommands = (HashMap<String,
                    Command>) knownCommandsField.get(commandMap);

            for (String command : commands) {
                // Namespaced entries are removed only when the bare name was present; for tag,
                // both tag and core:tag go.
                if (knownCommands.containsKey(command)) {
                    knownCommands.remove(command);
                    // Keys are collected first and removed after the loop, because removing from
                    // the key set while iterating over it would throw
                    // ConcurrentModificationException.
                    final List<String> aliases = new ArrayList<>();

                    // Collect namespaced aliases such as "plugin:command"
                    for (String value : knownCommands.keySet()) {
                        if (!value.contains(":")) {
                            continue;
                        }

                        String commandName = value.substring(value.indexOf(":") + 1);

                        if (!commandName.equalsIgnoreCase(command)) {
                            continue;
                        }

                        aliases.add(value);
                    }
                    for (String key : aliases) {
                        knownCommands.remove(key);
                    }
                }
            }
        } catch (Exception ex) {
            // Any reflection failure, such as a server class without a commandMap field, is
            // printed, and the commands stay registered.
            ex.printStackTrace();
        }
    }

    public List<HelixRole> getAvailableTags() {
        Player player;

        if ((player = Bukkit.getPlayer(this.name)) == null) {
            return Collections.singletonList(HelixRole.getDefault());

        }
        // A role named Desativado, in any case, is never offered; any other role needs helix.tag
        // plus its lower-cased name, as helix.tag.vip for Vip, except the default role, which
        // needs no permission. The order follows getRoles.
        return HelixRole.getRoles().stream()
                .filter(role -> !role
                        .getName()
                        .equalsIgnoreCase("Desativado") && (player
                        .hasPermission("helix.tag." + role.getName().toLowerCase()
                        ) || role.equals(HelixRole.getDefault()))).collect(Collectors.toList());
    }

    public List<Medals> getAvailableMedals() {
        Player player;
        if ((player = Bukkit.getPlayer(this.name)) == null) {
            return Collections.singletonList(Medals.NENHUM);
        }
        // The permission is medal. followed by the medal's string form; NENHUM needs none.
        return Medals.getMedals().stream().filter(medal -> player.hasPermission("medal." + medal)
                || medal.equals(Medals.NENHUM)).collect(Collectors.toList());
    }

}
