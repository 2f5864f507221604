package org.bukkit.command;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    boolean hasPermission(String name);

    String getName();
}
