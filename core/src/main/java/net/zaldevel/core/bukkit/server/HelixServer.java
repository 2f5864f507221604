package net.zaldevel.core.bukkit.server;

public enum HelixServer {
    LOBBY
}
