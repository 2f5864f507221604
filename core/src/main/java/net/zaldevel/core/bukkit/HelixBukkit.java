/*
 * Starts the game-server side: onEnable sets the static instance, writes config.yml if absent,
 * builds MySQL or SQLite storage from it and creates the tables. Only then does it build the
 * player and warp managers and register the channel, commands, listeners and placeholder hook.
 * getInstance and getStorage return null until this runs. The tag command goes straight onto the
 * command map under the plugin's name, so it answers as both /tag and /core:tag. connect sends a
 * two-string request to the proxy over the HLX:CRE channel that onEnable registers.
 */
package net.zaldevel.core.bukkit;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

import net.zaldevel.core.bukkit.account.HelixPlayerManager;
import net.zaldevel.core.bukkit.command.BuildCMD;
import net.zaldevel.core.bukkit.command.ChatCMD;
import net.zaldevel.core.bukkit.command.DelWarpCMD;
import net.zaldevel.core.bukkit.command.LobbyCMD;
import net.zaldevel.core.bukkit.command.PingCMD;
import net.zaldevel.core.bukkit.command.SetWarpCMD;
import net.zaldevel.core.bukkit.command.StatsCMD;
import net.zaldevel.core.bukkit.command.TagCMD;
import net.zaldevel.core.bukkit.command.TellCMD;
import net.zaldevel.core.bukkit.listener.BlockedCommandListener;
import net.zaldevel.core.bukkit.listener.PlaceHolderAPIHook;
import net.zaldevel.core.bukkit.listener.PlayerLoadListener;
import net.zaldevel.core.bukkit.listener.PlayerProtectionListener;
import net.zaldevel.core.bukkit.listener.PlayerQuitListener;
import net.zaldevel.core.bukkit.warp.HelixWarpManager;
import net.zaldevel.core.storage.Storage;
import net.zaldevel.core.storage.provider.MySQL;
import net.zaldevel.core.storage.provider.SQLite;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Game-server entry point: prepares config and storage, then registers the channel, commands,
 * listeners and placeholders.
 */
@Getter
public class HelixBukkit extends JavaPlugin {

    /**
     * Static so that code without a plugin reference, such as NameTagAPI, can reach the managers;
     * it is set first in onEnable.
     */
    @Getter private static HelixBukkit instance;
    @Getter private static Storage storage;

    private HelixPlayerManager playerManager;
    private HelixWarpManager warpManager;
    /**
     * True by default; while it is false, PlayerProtectionListener cancels chat from players
     * without kombo.cmd.report.
     */
    @Setter private boolean chat = true;

    /**
     * SneakyThrows lets the SQLException from createTables leave without a throws clause, and that
     * exception stops the rest of the enable.
     */
    @Override
    @SneakyThrows
    public void onEnable() {
        instance = this;

        // Copies the bundled config.yml only when none exists, so a file written beforehand keeps
        // its mysql settings.
        saveDefaultConfig();
        final FileConfiguration configuration = getConfig();
        storage = configuration.getBoolean("mysql.enable") ?
                new MySQL(
                        configuration.getString("mysql.host"),
                        configuration.getString("mysql.user"),
                        configuration.getString("mysql.password"),
                        configuration.getString("mysql.database"),
                        configuration.getInt("mysql.port")
                )
                : new SQLite(getDataFolder());
        storage.createTables();

        this.playerManager = new HelixPlayerManager(this);
        this.warpManager = new HelixWarpManager(this);

        // Bukkit refuses sendPluginMessage on an outgoing channel that was not registered, so
        // connect depends on this line.
        getServer().getMessenger().registerOutgoingPluginChannel(this, "HLX:CRE");

        // Each name needs an entry in plugin.yml; otherwise getCommand gives null and the chained
        // setExecutor call throws.
        getCommand("build").setExecutor(new BuildCMD());
        getCommand("chat").setExecutor(new ChatCMD(this));
        getCommand("setwarp").setExecutor(new SetWarpCMD(this));
        getCommand("delwarp").setExecutor(new DelWarpCMD(this));
        getCommand("lobby").setExecutor(new LobbyCMD(this));
        getCommand("ping").setExecutor(new PingCMD());
        getCommand("stats").setExecutor(new StatsCMD(this));
        getCommand("tell").setExecutor(new TellCMD(this));
        ((CraftServer) getServer()).getCommandMap().register(getName(), new TagCMD());

        final PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new PlayerLoadListener(this), this);
        pluginManager.registerEvents(new PlayerQuitListener(this), this);
        pluginManager.registerEvents(new BlockedCommandListener(), this);
        pluginManager.registerEvents(new PlayerProtectionListener(this), this);

        new PlaceHolderAPIHook(this).register();
    }

    /**
     * Asks the proxy to move the player to the server: sub-channel HelixConnect, then the name.
     */
    public void connect(Player player, String server) {
        final ByteArrayDataOutput output = ByteStreams.newDataOutput();
        output.writeUTF("HelixConnect");
        output.writeUTF(server);
        // Plugin messages ride on a player's connection, so the player must be online for the
        // proxy to receive this.
        player.sendPluginMessage(this, "HLX:CRE", output.toByteArray());
    }
}
