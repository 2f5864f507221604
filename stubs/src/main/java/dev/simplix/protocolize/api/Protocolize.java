package dev.simplix.protocolize.api;

import dev.simplix.protocolize.api.providers.ProtocolizePlayerProvider;
import net.md_5.bungee.api.ProxyServer;
import standin.StandIn;

/**
 * Stand-in for Protocolize: a sound played to a proxied player is printed as
 * "[NAME] som SOUND CATEGORY volume pitch".
 */
public final class Protocolize {

    private Protocolize() {
    }

    /**
     * Prints the sound instead of sending it.
     */
    public static ProtocolizePlayerProvider playerProvider() {
        return uniqueId -> (sound, category, volume, pitch) -> StandIn.show("["
                + ProxyServer.getInstance().getPlayer(uniqueId).getName() + "] som " + sound + " " + category
                + " " + volume + " " + pitch);
    }
}
