/*
 * Stand-in for Bukkit's PlayerChatEvent (Spigot's and Bukkit's APIs are not served): only the members
 * the plugin calls.
 */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent {

	private final Player player;
	private boolean cancelled;

	public PlayerChatEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
