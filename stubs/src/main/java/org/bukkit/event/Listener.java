/*
 * Stand-in for Bukkit's Listener (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls.
 */
package org.bukkit.event;

public interface Listener {
}
