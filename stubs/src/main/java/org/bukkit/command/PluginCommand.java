/*
 * Stand-in for Bukkit's PluginCommand (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls, a command that plugin.yml declares.
 */
package org.bukkit.command;

public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
