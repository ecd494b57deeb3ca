/*
 * Stand-in for Bukkit's Command (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls.
 */
package org.bukkit.command;

public abstract class Command {

	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
