package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit 1.8 API: only the members this project calls. */
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                // Bad YAML or a non-map top level throws here; Bukkit only logs it.
                Map<String, Object> map = new Yaml().load(reader);
                if (map != null) {
                    configuration.root = map;
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return configuration;
    }
}
