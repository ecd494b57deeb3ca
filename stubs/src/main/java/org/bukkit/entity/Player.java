/*
 * Stand-in for Bukkit's Player (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	UUID getUniqueId();

	void kickPlayer(String message);
}
