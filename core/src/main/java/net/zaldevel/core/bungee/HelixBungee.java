/*
 * Starts the proxy side. onEnable makes the data folder, copies the bundled config.yml on first
 * run and loads it. It then builds MySQL or SQLite storage from the same mysql keys the game
 * server reads and creates the tables. Finally it registers the channel, commands and listeners
 * and logs the version. The getters hand the file, the loaded configuration and the storage to
 * other classes, such as PlayerUpdateLastLoginListener, which receives this plugin.
 */
package net.zaldevel.core.bungee;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import lombok.SneakyThrows;

import net.zaldevel.core.bungee.command.BroadcastCMD;
import net.zaldevel.core.bungee.command.Discord;
import net.zaldevel.core.bungee.command.OnlineCMD;
import net.zaldevel.core.bungee.command.ReportCMD;
import net.zaldevel.core.bungee.command.Requisitos;
import net.zaldevel.core.bungee.listener.BlockLoginCommand;
import net.zaldevel.core.bungee.listener.PlayerConnectMessageListener;
import net.zaldevel.core.bungee.listener.PlayerCountListener;
import net.zaldevel.core.bungee.listener.PlayerUpdateLastLoginListener;
import net.zaldevel.core.storage.Storage;
import net.zaldevel.core.storage.provider.MySQL;
import net.zaldevel.core.storage.provider.SQLite;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Proxy-side entry point: prepares config and storage, then registers the channel, commands and
 * listeners.
 */
public class HelixBungee extends Plugin {

    private File configFile;
    private ConfigurationProvider configurationProvider;
    private Configuration configuration;
    private Storage storage;

    @Override
    @SneakyThrows
    public void onEnable() {
        // mkdir creates one level only; the copy below needs this folder to exist.
        if (!getDataFolder().exists()) getDataFolder().mkdir();

        this.configFile = new File(getDataFolder(), "config.yml");
        if (!this.configFile.exists()) {
            // The copy runs only when config.yml is absent, so edits survive restarts; an
            // IOException is printed, and loading goes on with whatever file exists.
            try (InputStream in = getResourceAsStream(this.configFile.getName())) {
                Files.copy(in, this.configFile.toPath());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        this.configurationProvider = ConfigurationProvider.getProvider(YamlConfiguration.class);
        // A load failure throws IOException, which SneakyThrows passes out of onEnable.
        this.configuration = this.configurationProvider.load(this.configFile);

        // With mysql.enable false, the file database.db in this plugin's data folder is used.
        this.storage = configuration.getBoolean("mysql.enable") ?
                new MySQL(
                        configuration.getString("mysql.host"),
                        configuration.getString("mysql.user"),
                        configuration.getString("mysql.password"),
                        configuration.getString("mysql.database"),
                        configuration.getInt("mysql.port")
                )
                : new SQLite(getDataFolder());
        // The create statements use if not exists, so starting both sides against one database
        // leaves existing rows alone.
        this.storage.createTables();


        getProxy().registerChannel("hlx:cre");
        this.loadCommands(getProxy().getPluginManager());
        getProxy().getPluginManager().registerListener(this, new BlockLoginCommand());
        getProxy().getPluginManager().registerListener(this, new PlayerConnectMessageListener());
        getProxy().getPluginManager().registerListener(this, new PlayerCountListener());
        getProxy().getPluginManager().registerListener(this, new PlayerUpdateLastLoginListener(this));



        getProxy().getConsole().sendMessage(
                "§a§lCORE: §fPlugin habilitado! §a[v" + getDescription().getVersion() + "]"
        );
    }

    /**
     * Each command object supplies its own name; registering it under this plugin ties it to the
     * plugin.
     */
    private void loadCommands(PluginManager pluginManager) {
        pluginManager.registerCommand(this, new OnlineCMD());
        pluginManager.registerCommand(this, new Discord());
        pluginManager.registerCommand(this, new ReportCMD());
        pluginManager.registerCommand(this, new BroadcastCMD());
        pluginManager.registerCommand(this, new Requisitos());

    }

    public File getConfigFile() {
        return configFile;
    }

    public ConfigurationProvider getConfigurationProvider() {
        return configurationProvider;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Storage getStorage() {
        return storage;
    }

}
