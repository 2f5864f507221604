package dev.simplix.protocolize.data;

/** Stand-in for Protocolize (sounds sent to proxied players): only the members this project calls. */
public enum Sound {
    ENTITY_ARROW_HIT, ENTITY_BLAZE_HURT
}
