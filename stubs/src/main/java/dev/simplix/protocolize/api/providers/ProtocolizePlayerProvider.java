package dev.simplix.protocolize.api.providers;

import java.util.UUID;

import dev.simplix.protocolize.api.player.ProtocolizePlayer;

/** Stand-in for Protocolize (sounds sent to proxied players): only the members this project calls. */
public interface ProtocolizePlayerProvider {

    ProtocolizePlayer player(UUID uniqueId);
}
