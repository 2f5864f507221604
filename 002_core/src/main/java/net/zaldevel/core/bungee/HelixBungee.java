package net.zaldevel.core.bungee;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import lombok.SneakyThrows;
import net.zaldevel.core.bungee.command.BroadcastCMD;
import net.zaldevel.core.bungee.command.OnlineCMD;
import net.zaldevel.core.bungee.command.ReportCMD;
import net.zaldevel.core.storage.Storage;
import net.zaldevel.core.storage.provider.MySQL;
import net.zaldevel.core.storage.provider.SQLite;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class HelixBungee extends Plugin {

    private File configFile;
    private ConfigurationProvider configurationProvider;
    private Configuration configuration;
    private Storage storage;

    @Override
    @SneakyThrows
    public void onEnable() {
        // DATAFOLDER
        if (!getDataFolder().exists()) {
            // The folder must exist before config.yml is copied into it.
            getDataFolder().mkdir();
        }

        // CONFIGURATION
        this.configFile = new File(getDataFolder(), "config.yml");

        // The bundled config.yml is copied only on first run, so edits to an existing file are
        // kept. A copy failure is printed and loading the file below still runs.
        if (!configFile.exists()) {
            try (InputStream in = getResourceAsStream(configFile.getName())) {
                Files.copy(in, configFile.toPath());
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        this.configurationProvider = ConfigurationProvider.getProvider(YamlConfiguration.class);
        // Read once at enable; later file edits need a reload through the provider.
        this.configuration = configurationProvider.load(configFile);

        // DATABASE
        this.storage = configuration.getBoolean("mysql.enable") ? new MySQL(configuration.getString("mysql.host"), configuration.getString("mysql.user"), configuration.getString("mysql.password"), configuration.getString("mysql.database"), configuration.getInt("mysql.port")) : new SQLite(getDataFolder());
        // Tables are created before any command can reach storage.
        storage.createTables();

        // PLUGIN CHANNEL
        getProxy().registerChannel("hlx:cre");
        loadCommands(getProxy().getPluginManager());
        getProxy().getConsole().sendMessage("§a§lCORE: §fPlugin habilitado! §a[v" + getDescription().getVersion() + "]");
    }

    private void loadCommands(PluginManager pluginManager) {
        pluginManager.registerCommand(this, new OnlineCMD());
        pluginManager.registerCommand(this, new BroadcastCMD());
        pluginManager.registerCommand(this, new ReportCMD());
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
