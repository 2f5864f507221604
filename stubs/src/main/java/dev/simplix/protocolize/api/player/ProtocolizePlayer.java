package dev.simplix.protocolize.api.player;

import dev.simplix.protocolize.api.SoundCategory;
import dev.simplix.protocolize.data.Sound;

/** Stand-in for Protocolize (sounds sent to proxied players): only the members this project calls. */
public interface ProtocolizePlayer {

    void playSound(Sound sound, SoundCategory category, float volume, float pitch);
}
