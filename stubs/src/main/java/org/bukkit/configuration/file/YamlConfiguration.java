/*
 * Stand-in for Bukkit's YamlConfiguration (Spigot's and Bukkit's APIs are not served):
 * loadConfiguration reads a YAML file through SnakeYAML; a missing file gives an empty one.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists()) {
			try (Reader in = Files.newBufferedReader(file.toPath())) {
				Object loaded = new Yaml().load(in);
				if (loaded instanceof Map) {
					config.root = (Map<String, Object>) loaded;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
