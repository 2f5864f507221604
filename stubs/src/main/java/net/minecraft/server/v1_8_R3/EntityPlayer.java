package net.minecraft.server.v1_8_R3;

/** Stand-in for the 1.8 (v1_8_R3) server internals: only the members this project calls. */
public class EntityPlayer {

    public int ping;
}
