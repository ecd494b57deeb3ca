/*
 * Stand-in for Bukkit's JavaPlugin (Spigot's and Bukkit's APIs are not served): onEnable,
 * onDisable, getCommand and saveDefaultConfig, and load, by which the host loads a plugin jar as
 * its plugin.yml describes it.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** A command that plugin.yml declares, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/** Copies config.yml from the plugin's jar to plugins/<name>/config.yml when that is missing. */
	public void saveDefaultConfig() {
		File file = new File(new File("plugins", name), "config.yml");
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try (InputStream in = ((URLClassLoader) getClass().getClassLoader()).findResource("config.yml").openStream()) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Loads the main class that the jar's plugin.yml names (its static fields are set now) with its commands. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		for (String command : ((Map<String, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
			plugin.commands.put(command.toLowerCase(), new PluginCommand(command));
		}
		return plugin;
	}
}
