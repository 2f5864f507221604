/*
 * Serves player account data to PlaceholderAPI under the "core" identifier. Each request looks up
 * the account by player name in the plugin's player manager and returns one stat, the tag, the
 * prefix or the role as text. The expansion reports itself as persistent and always registrable,
 * and takes its author and version from the plugin description.
 */
package net.zaldevel.core.bukkit.listener;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.zaldevel.core.bukkit.HelixBukkit;
import net.zaldevel.core.bukkit.account.HelixPlayer;

import org.bukkit.entity.Player;

public class PlaceHolderAPIHook extends PlaceholderExpansion {

    /**
     * The field is static, so creating another hook replaces the plugin that every instance reads
     * for author and version.
     */
    static HelixBukkit plugin;

    public PlaceHolderAPIHook(HelixBukkit main) {
        this.plugin = main;
    }

    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public boolean canRegister() {
        return true;
    }

    @Override
    public String getAuthor() {
        return this.plugin.getDescription().getAuthors().toString();
    }

    @Override
    public String getIdentifier() {
        return "core";
    }

    @Override
    public String getVersion() {
        return this.plugin.getDescription().getVersion();
    }

    @Override
    public String onPlaceholderRequest(Player p, String identifier) {

        // Without a player there is no account to read.
        if (p == null) {
            return "";
        }

        // The lookup goes through HelixBukkit.getInstance() rather than the stored plugin field.
        HelixPlayer helixPlayer = HelixBukkit.getInstance().getPlayerManager().getPlayer(p.getName());

        if (helixPlayer == null) {
            return "";
        }

        // Identifiers are compared exactly and case-sensitively, and String.valueOf turns a null
        // tag, prefix or role into the text "null" instead of an empty string.
        if(identifier.equals("player_prefix")) {
            return String.valueOf(helixPlayer.getTag().getPrefix());
        }

        if(identifier.equals("player_tag")) {
            return String.valueOf(helixPlayer.getTag());
        }

        if(identifier.equals("player_role")) {
            return String.valueOf(helixPlayer.getRole());
        }

        if (identifier.equals("kills")) {
            return String.valueOf(helixPlayer.getPvp().getKills());
        }

        if (identifier.equals("killsfps")) {
            return String.valueOf(helixPlayer.getPvp().getKillsfps());
        }

        if (identifier.equals("deaths")) {
            return String.valueOf(helixPlayer.getPvp().getDeaths());
        }

        if (identifier.equals("ks")) {
            return String.valueOf(helixPlayer.getPvp().getKillstreak());
        }

        if (identifier.equals("coins")) {
            return String.valueOf(helixPlayer.getPvp().getCoins());
        }

        // Unrecognised identifiers return null, unlike the empty string returned when the player
        // or account is missing.
        return null;
    }
}
