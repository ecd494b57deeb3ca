/*
 * Stand-in for Bukkit's CommandExecutor (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls.
 */
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
