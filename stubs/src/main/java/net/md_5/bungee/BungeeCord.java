/*
 * Stand-in for BungeeCord's proxy (net.md_5.bungee.BungeeCord from bungeecord-proxy, which is not
 * served). It opens no port and has no servers: its main loads plugins/*.jar with the API's real
 * PluginManager and then takes typed lines (see stubs.Host). A player who joins fires LoginEvent
 * and ServerConnectEvent, a chat line ChatEvent, and "/..." is dispatched as the player's command.
 * Players get the offline-mode UUID of their name.
 */
package net.md_5.bungee;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.logging.Logger;

import com.mojang.ProfileApi;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import stubs.Host;

public class BungeeCord extends ProxyServer {

	private final Logger logger = Logger.getLogger("BungeeCord");
	private final PluginManager pluginManager = new PluginManager(this);
	private final Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
	private final CommandSender console = Host.stub(CommandSender.class, (method, args) -> switch (method) {
	case "getName" -> "CONSOLE";
	case "hasPermission" -> true;
	case "sendMessage", "sendMessages" -> print(null, args);
	default -> null;
	});
	private final Host host = new Host() {
		@Override
		protected void join(String name, Set<String> permissions) {
			BungeeCord.this.join(name, permissions);
		}

		@Override
		protected void chat(String name, String text) {
			ProxiedPlayer player = getPlayer(name);
			if (player == null) {
				Host.print(null, name + " is not online");
				return;
			}
			ChatEvent event = pluginManager.callEvent(new ChatEvent(player, null, text));
			if (event.isCancelled()) {
				return;
			}
			if (event.isCommand()) {
				pluginManager.dispatchCommand(player, text.substring(1));
			} else {
				Host.print(null, "<" + name + "> " + text);
			}
		}

		@Override
		protected void quit(String name) {
			players.remove(name.toLowerCase());
		}

		@Override
		protected void console(String line) {
			if (!pluginManager.dispatchCommand(console, line)) {
				Host.print(null, "Unknown command: " + line);
			}
		}

		@Override
		protected void disable() {
			for (Plugin plugin : pluginManager.getPlugins()) {
				plugin.onDisable();
			}
		}
	};

	public static BungeeCord getInstance() {
		return (BungeeCord) ProxyServer.getInstance();
	}

	public static void main(String[] args) throws IOException {
		ProfileApi.start();
		BungeeCord proxy = new BungeeCord();
		ProxyServer.setInstance(proxy);
		proxy.getPluginsFolder().mkdirs();
		proxy.pluginManager.detectPlugins(proxy.getPluginsFolder());
		proxy.pluginManager.loadPlugins();
		proxy.pluginManager.enablePlugins();
		proxy.host.run();
	}

	private static Object print(String who, Object[] args) {
		Object message = args[args.length - 1];
		if (message instanceof BaseComponent[]) {
			message = BaseComponent.toLegacyText((BaseComponent[]) message);
		} else if (message instanceof BaseComponent) {
			message = ((BaseComponent) message).toLegacyText();
		} else if (message instanceof String[]) {
			message = String.join("\n", (String[]) message);
		}
		Host.print(who, String.valueOf(message));
		return null;
	}

	/** LoginEvent first (cancelled: the player stays out), then ServerConnectEvent. */
	private void join(String name, Set<String> permissions) {
		UUID uuid = Host.offlineUUID(name);
		BiFunction<String, Object[], Object> answer = (method, args) -> switch (method) {
		case "getName", "toString" -> name;
		case "getUniqueId" -> uuid;
		case "hasPermission" -> permissions.contains(args[0]);
		case "isConnected" -> players.containsKey(name.toLowerCase());
		case "sendMessage", "sendMessages" -> print(name, args);
		case "disconnect" -> {
			players.remove(name.toLowerCase());
			yield print(name + " disconnected", args);
		}
		default -> null;
		};
		// Only LoginEvent and ServerConnectEvent fire here; BungeeCord also fires PreLoginEvent
		// before and PostLoginEvent after login, which this stub never calls.
		LoginEvent login = pluginManager.callEvent(new LoginEvent(Host.stub(PendingConnection.class, answer), (result, error) -> {
		}));
		if (login.isCancelled()) {
			Host.print(name + " disconnected", BaseComponent.toLegacyText(login.getCancelReasonComponents()));
			return;
		}
		ProxiedPlayer player = Host.stub(ProxiedPlayer.class, answer);
		players.put(name.toLowerCase(), player);
		if (pluginManager.callEvent(new ServerConnectEvent(player, null, ServerConnectEvent.Reason.JOIN_PROXY)).isCancelled()) {
			players.remove(name.toLowerCase());
		}
	}

	@Override
	public ProxiedPlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public Collection<ProxiedPlayer> getPlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public CommandSender getConsole() {
		return console;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public ProxyConfig getConfig() {
		return Host.stub(ProxyConfig.class, (method, args) -> null);
	}

	@Override
	public Collection<String> getDisabledCommands() {
		return Collections.emptyList();
	}

	@Override
	public String getTranslation(String name, Object... args) {
		// Returns the key itself, whereas BungeeCord looks up and formats a localized message.
		return name;
	}

	@Override
	public String getName() {
		return "BungeeCord";
	}

	@Override
	public String getVersion() {
		return "stand-in";
	}

	@Override
	public int getOnlineCount() {
		return players.size();
	}

	@Override
	public ProxiedPlayer getPlayer(UUID uuid) {
		// Always null in this stub, while BungeeCord returns the online player with that UUID.
		return null;
	}

	@Override
	public Map<String, ServerInfo> getServers() {
		// No servers in this stub, where BungeeCord returns those of its configuration.
		return Collections.emptyMap();
	}

	@Override
	public ServerInfo getServerInfo(String name) {
		return null;
	}

	@Override
	public ConfigurationAdapter getConfigurationAdapter() {
		return null;
	}

	@Override
	public void setConfigurationAdapter(ConfigurationAdapter adapter) {
	}

	@Override
	public ReconnectHandler getReconnectHandler() {
		return null;
	}

	@Override
	public void setReconnectHandler(ReconnectHandler handler) {
	}

	/**
	 * Does nothing here; BungeeCord shuts the proxy down.
	 */
	@Override
	public void stop() {
	}

	@Override
	public void stop(String reason) {
	}

	@Override
	public void registerChannel(String channel) {
	}

	@Override
	public void unregisterChannel(String channel) {
	}

	@Override
	public Collection<String> getChannels() {
		return Collections.emptyList();
	}

	@Override
	public String getGameVersion() {
		return null;
	}

	@Override
	public int getProtocolVersion() {
		return 0;
	}

	@Override
	public ServerInfo constructServerInfo(String name, java.net.InetSocketAddress address, String motd, boolean restricted) {
		return null;
	}

	@Override
	public ServerInfo constructServerInfo(String name, java.net.SocketAddress address, String motd, boolean restricted) {
		return null;
	}

	@Override
	public TaskScheduler getScheduler() {
		// Null in this stub, unlike BungeeCord's scheduler, so scheduling through it throws
		// NullPointerException.
		return null;
	}

	/**
	 * Sends nothing, unlike BungeeCord, which sends the message to every player.
	 */
	@Override
	public void broadcast(String message) {
	}

	@Override
	public void broadcast(BaseComponent... message) {
	}

	@Override
	public void broadcast(BaseComponent message) {
	}

	/**
	 * Always empty here, while BungeeCord matches online players by name.
	 */
	@Override
	public Collection<ProxiedPlayer> matchPlayer(String match) {
		return Collections.emptyList();
	}

	@Override
	public Title createTitle() {
		return null;
	}

	@Override
	public Unsafe unsafe() {
		return null;
	}
}
