/*
 * Stand-in for Bukkit's CommandSender (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls.
 */
package org.bukkit.command;

public interface CommandSender {

	String getName();

	void sendMessage(String message);

	boolean hasPermission(String name);
}
