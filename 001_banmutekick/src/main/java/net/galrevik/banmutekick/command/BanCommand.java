package net.galrevik.banmutekick.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.BanMuteKickSystem;
import net.galrevik.banmutekick.manager.BanManager;
import net.galrevik.banmutekick.utils.UUIDFetcher;
import net.galrevik.banmutekick.utils.UpdateChecker;

/**
 * Handles /ban <name> <1-11> for both players and the console. Each code picks a fixed reason and
 * duration; code 11 also needs extrembanperm.
 */
public class BanCommand extends Command {

	// Grund, Dauer in Sekunden (-1 permanent) und Dauer-Text der Codes 1 bis 11
	private static final String[] GRUND = { "Clientmods", "Skin", "Werbung", "Username", "Bugusing", "Teaming",
			"Random killing", "Combat-Logging", "Bannumgehung", "Radikalismus", "Hausverbot" };
	private static final long[] SEKUNDEN = { -1, 1296000, -1, 2592000, 259200, 604800, 43200, 259200, -1, -1, -1 };
	private static final String[] DAUER = { "PERMANENT", "15 Tage", "PERMANENT", "30 Tage", "3 Tage", "7 Tage",
			"12 Stunden", "3 Tage", "PERMANENT", "PERMANENT", "PERMANENT" };

	public BanCommand(String name) {
		super("ban");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		BanMuteKickSystem plugin = BanMuteKickSystem.getInstance();
		// The console skips every permission check and bans as "System".
		boolean player = sender instanceof ProxiedPlayer;
		if (player && !sender.hasPermission(plugin.banperm)) {
			sender.sendMessage(plugin.getPrefix() + plugin.noperms);
			return;
		}
		if (player && plugin.sendupdatenotify && UpdateChecker.UpdateVerfügbar) {
			sender.sendMessage(plugin.prefix + "§cEs ist eine neuere Version verfügbar:");
			sender.sendMessage(plugin.prefix + "§chttps://www.spigotmc.org/resources/66613/");
		}
		if (args.length != 2) {
			sendReasons(sender);
			return;
		}
		String name = args[0];
		// Codes 1 to 11 are indexes 0 to 10; any other value is -1 and gets the reason list.
		int code = args[1].matches("[1-9]|1[01]") ? Integer.parseInt(args[1]) - 1 : -1;
		try {
			ProxiedPlayer target = BungeeCord.getInstance().getPlayer(name);
			if (player && target != null && target.hasPermission(plugin.unbanbarperm)) {
				sender.sendMessage(plugin.prefix + plugin.ignoreban.replace("%player%", name));
				return;
			}
			String uuid = UUIDFetcher.getUUID(name).toString();
			if (BanManager.isBanned(uuid)) {
				sender.sendMessage(plugin.getPrefix() + plugin.alreadybanned.replace("%player%", name));
				return;
			}
			if (code == -1) {
				sendReasons(sender);
				return;
			}
			if (code == 10 && player && !sender.hasPermission(plugin.extrembanperm)) {
				sender.sendMessage(plugin.getPrefix() + plugin.noperms);
				return;
			}
			String banner = player ? sender.getName() : "System";
			BanManager.ban(uuid, name, GRUND[code], SEKUNDEN[code], banner);

			// Only online holders of notifybanperm see the broadcast.
			for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
				if (all.hasPermission(plugin.notifybanperm)) {
					all.sendMessage("§8§m====================================");
					all.sendMessage(plugin.getPrefix() + "§cArt: §7Ban");
					all.sendMessage(plugin.getPrefix() + "§cGrund: §7" + BanManager.getReason(uuid));
					all.sendMessage(plugin.getPrefix() + "§cVon: §7" + banner);
					all.sendMessage(plugin.getPrefix() + "§cAn: §7" + name);
					all.sendMessage(plugin.getPrefix() + "§cDauer: §7" + DAUER[code]);
					all.sendMessage("§8§m====================================");
				}
			}
		} catch (Exception e) {
			// A failed lookup, like any other exception here, is reported as an unknown player.
			sender.sendMessage(plugin.getPrefix() + plugin.playernotfound.replace("%player%", name));
		}
	}

	/**
	 * The reason list, shown for a wrong argument count or an unknown code.
	 */
	@SuppressWarnings("deprecation")
	private void sendReasons(CommandSender sender) {
		sender.sendMessage("§8§m====================================");
		for (int i = 0; i < GRUND.length; i++) {
			sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§c" + GRUND[i] + " §8× §7"
					+ (SEKUNDEN[i] == -1 ? "Permanent" : DAUER[i]) + " §8× §c" + (i + 1));
		}
		sender.sendMessage("§8§m====================================");
	}
}
