/*
 * Handles /unmute <name>, mirroring how bans are lifted. The name becomes a UUID string via
 * UUIDFetcher, and MuteManager is asked whether that key is muted. Only then is the mute lifted
 * and a framed notice sent to each online holder of notifyunmuteperm. Player senders need
 * unmuteperm and may see the update notice first. The console branch skips the permission check
 * and the notice, gets its own confirmation, and is named System in the broadcast.
 */
package net.galrevik.banmutekick.bungee.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;
import net.galrevik.banmutekick.bungee.manager.MuteManager;
import net.galrevik.banmutekick.bungee.utils.UUIDFetcher;
import net.galrevik.banmutekick.bungee.utils.UpdateChecker;

public class UnMuteCommand extends Command {

	public UnMuteCommand(String name) {
		// Registers under the fixed label unmute with no BungeeCord-level permission.
		super("unmute");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission(BanMuteKickSystem.getInstance().unmuteperm)) {
				if (BanMuteKickSystem.getInstance().sendupdatenotify && UpdateChecker.UpdateVerfügbar) {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126/");
				}
				// Exactly one argument is accepted, so /unmute alone or with extra words gets the
				// usage line.
				if (args.length == 1) {
					String name = args[0];
					// Asking MuteManager first keeps a player who is not muted from triggering an
					// unmute call and a broadcast; they get notmuted instead.
					if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
						MuteManager.unmute(UUIDFetcher.getUUID(name).toString());
						for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
							if (all.hasPermission(BanMuteKickSystem.getInstance().notifyunmuteperm)) {
								all.sendMessage("§8§m====================================");
								// The target appears under the name as typed, while the issuing
								// player appears under their own player name.
								all.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Der Spieler §c" + name + " §7wurde von §c" + p.getName() + " §7entmuted!");
								all.sendMessage("§8§m====================================");
							}
						}
					} else {
						p.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
					}
				} else {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch: §c/unmute <Name>");
				}
			} else {
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		} else {
			if (args.length == 1) {
				String name = args[0];
				if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
					MuteManager.unmute(UUIDFetcher.getUUID(name).toString());
					// The console is not an online player, so it needs this confirmation in
					// addition to the broadcast.
					sender.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Du hast den Spieler §c" + name + " §7entmuted!");
					for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
						if (all.hasPermission(BanMuteKickSystem.getInstance().notifyunmuteperm)) {
							all.sendMessage("§8§m====================================");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Der Spieler §c" + name + " §7wurde von §cSystem §7entmuted!");
							all.sendMessage("§8§m====================================");
						}
					}
				} else {
					sender.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
				}
			} else {
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch §7/unmute <Name>");
			}
		}
	}
}
