/*
 * Stand-in for Bukkit's Bukkit class and, in its main, for a Spigot server (neither is served).
 * There is no world and no network: main loads plugins/*.jar by their plugin.yml, enables them
 * and takes typed lines (see stubs.Host), with the VPN check stand-in (stubs.VpnCheck) as its HTTP
 * proxy. A player who joins (from 127.0.0.1, or from A by "join name@A") fires PlayerLoginEvent,
 * a chat line PlayerChatEvent, and "/..." runs the player's command. Players get the offline-mode
 * UUID of their name.
 */
package org.bukkit;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.mojang.ProfileApi;

import stubs.Host;
import stubs.VpnCheck;

public final class Bukkit {

	private static final PluginManager pluginManager = new PluginManager();
	private static final Map<String, Player> players = new LinkedHashMap<>();
	private static final List<JavaPlugin> plugins = new ArrayList<>();
	private static final CommandSender console = Host.stub(CommandSender.class, (method, args) -> switch (method) {
	case "getName" -> "CONSOLE";
	case "hasPermission" -> true;
	case "sendMessage" -> print(null, args[0]);
	default -> null;
	});

	private Bukkit() {
	}

	public static CommandSender getConsoleSender() {
		return console;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public static void main(String[] args) throws Exception {
		ProfileApi.start();
		VpnCheck.start();
		File folder = new File("plugins");
		folder.mkdirs();
		for (File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			plugins.add(JavaPlugin.load(jar));
		}
		for (JavaPlugin plugin : plugins) {
			try {
				plugin.onEnable();
			} catch (RuntimeException e) {
				// A server tells the error and goes on.
				e.printStackTrace();
			}
		}
		new Host() {
			@Override
			protected void join(String name, Set<String> permissions) {
				try {
					Bukkit.join(name, permissions);
				} catch (UnknownHostException e) {
					Host.print(null, "Not an address: " + name);
				}
			}

			@Override
			protected void chat(String name, String text) {
				Player player = getPlayer(name);
				if (player == null) {
					Host.print(null, name + " is not online");
				} else if (text.startsWith("/")) {
					dispatch(player, text.substring(1));
				} else if (!pluginManager.callEvent(new PlayerChatEvent(player)).isCancelled()) {
					Host.print(null, "<" + name + "> " + text);
				}
			}

			@Override
			protected void quit(String name) {
				players.remove(name.toLowerCase());
			}

			@Override
			protected void console(String line) {
				dispatch(console, line);
			}

			@Override
			protected void disable() {
				plugins.forEach(JavaPlugin::onDisable);
			}
		}.run();
	}

	private static Object print(String who, Object message) {
		Host.print(who, String.valueOf(message));
		return null;
	}

	/**
	 * PlayerLoginEvent: a disallow keeps the player out; a kick while it runs does nothing, as the
	 * player is not connected yet. "name@address" connects from that address, a plain name from
	 * 127.0.0.1.
	 */
	private static void join(String typed, Set<String> permissions) throws UnknownHostException {
		String[] parts = typed.split("@", 2);
		String name = parts[0];
		InetAddress address = InetAddress.getByName(parts.length > 1 ? parts[1] : "127.0.0.1");
		Player player = Host.stub(Player.class, (method, args) -> switch (method) {
		case "getName", "toString" -> name;
		case "getUniqueId" -> Host.offlineUUID(name);
		case "hasPermission" -> permissions.contains(args[0]);
		case "sendMessage" -> print(name, args[0]);
		case "kickPlayer" -> players.remove(name.toLowerCase()) == null ? null : print(name + " disconnected", args[0]);
		default -> null;
		});
		PlayerLoginEvent login = pluginManager.callEvent(new PlayerLoginEvent(player, address));
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			print(name + " disconnected", login.getKickMessage());
		} else {
			players.put(name.toLowerCase(), player);
		}
	}

	private static void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[0]);
			if (command != null) {
				try {
					command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command");
					e.printStackTrace();
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + line);
	}
}
