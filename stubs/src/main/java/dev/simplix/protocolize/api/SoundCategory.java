package dev.simplix.protocolize.api;

/** Stand-in for Protocolize (sounds sent to proxied players): only the members this project calls. */
public enum SoundCategory {
    MASTER
}
