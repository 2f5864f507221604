/*
 * Defines the fixed set of chat ranks, each with a display name, a color code, a chat prefix and
 * lookup aliases. findRole scans the roles in declaration order and returns the first match, so
 * where aliases overlap, the earlier role wins. MEMBRO is the fallback rank returned by
 * getDefault.
 */
package net.zaldevel.core.account;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import lombok.Getter;

@Getter
public enum HelixRole {

    /*
            Dono
         */

    DONO("Dono", "§4", "§4§lDONO §4", "owner", "ceo"),
    SUBDONO("SubDono", "§4", "§4§lS-DONO §4", "owner", "ceo"),
    DIRETOR("Diretor", "§c", "§c§lDIRETOR §c", "director", "dir"),
    GERENTE("Gerente", "§c", "§c§lGERENTE §c", "sadmin"),
    ADMIN("Admin", "§c", "§c§lADMIN §c", "administrator", "adm"),

    /*
        Mods
     */
    MOD_PLUS("Mod+", "§5", "§5§lMOD+ §5", "modplus"),
    MODGC("ModGC", "§5", "§5§lMODGC §5", "modgc"),
    MOD("Mod", "§a", "§a§lMOD §a", "mod"),
    TRIAL("TrialMod", "§d", "§d§lTRIALMOD §d", "trial"),
    HELPER("Helper", "§e", "§e§lHELPER §e", "ajudante"),

    /*
        Youtuber
     */
    YOUTUBER_PLUS("Youtuber+", "§3", "§3§lYT+ §3", "yt+"),
    BUILDER("Builder", "§2", "§2§lBUILDER §2", "construtor"),
    YOUTUBER("Youtuber", "§b", "§b§lYT §b", "yt"),
    STREAMER("Stream", "§3", "§3§lSTREAM §3", "streamer"),

    /*
            Influencer
     */
    MINIYT("MiniYT", "§c", "§c§lMINIYT §c", "miniyt"),

    BETA("Beta", "§1", "§1§lBETA §1", "betinha"),
    PRO("Pro", "§6", "§6§lPRO §6", "prozin"),
    SPRO("SPro", "§e", "§e§lSPRO §e", "semipro"),
    MVP_PLUS("Mvp+", "§b", "§b§lMVP+ §b", "mvp+"),
    MVP("Mvp", "§6", "§6§lMVP §6", "mvp"),
    VIP("Vip", "§a", "§a§lVIP §a", "vp", "home"),

    FRIEND("FRIEND", "§6", "§6§lFRIEND §6", "amigo"),
    DISCLOSER("Discloser", "§3", "§3§lDISCLOSER §3", "disclo"),

    TOP1("TOP1", "§9", "§9§lTOP1 §9", "top"),
    MEMBRO("Membro", "§7", "§7", "default", "member", "player");


    private final String name;
    private final String color;
    private final String prefix;
    private final List<String> aliases;

    HelixRole(String name, String color, String prefix, String... aliases) {
        this.name = name;
        this.color = color;
        this.prefix = prefix;
        // Aliases are compared exactly against a lowercased input, so each must be written in
        // lowercase to ever match.
        this.aliases = Arrays.asList(aliases);
    }

    public static List<HelixRole> getRoles() { return Arrays.asList(values()); }

    /**
     * Matches the constant name or display name ignoring case, or an alias after lowercasing the
     * input; for example "OWNER" becomes "owner", which DONO and SUBDONO share, so DONO is
     * returned because it is declared first. The name must not be null, since lowercasing it would
     * throw.
     */
    public static Optional<HelixRole> findRole(String name) {
        return HelixRole.getRoles().stream()
                .filter(role -> role.toString().equalsIgnoreCase(name)
                        || role.getName().equalsIgnoreCase(name)
                        || role.getAliases().contains(name.toLowerCase()))
                .findFirst();
    }

    public static HelixRole getDefault() { return MEMBRO; }

    /**
     * Color code followed by display name, so DONO gives "§4" + "Dono", that is "§4Dono".
     */
    public String getNameColor() { return this.color + this.name; }

}
