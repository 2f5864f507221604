package org.bukkit.command;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public abstract class Command {

    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }
}
