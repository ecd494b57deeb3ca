/*
 * Handles /unban <name>. The name is resolved to a UUID through UUIDFetcher. Only if BanManager
 * reports that key as banned is the ban lifted and a framed notice sent to every online holder of
 * notifyunbanperm. Player senders need unbanperm and may see the update notice first. The console
 * branch also gets a direct confirmation, and its notice names System as the one who lifted the
 * ban.
 */
package net.galrevik.banmutekick.bungee.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;
import net.galrevik.banmutekick.bungee.manager.BanManager;
import net.galrevik.banmutekick.bungee.utils.UUIDFetcher;
import net.galrevik.banmutekick.bungee.utils.UpdateChecker;

public class UnBanCommand extends Command {

	public UnBanCommand(String name) {
		// No BungeeCord-level permission is set, so unbanperm is checked inside execute.
		super("unban");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission(BanMuteKickSystem.getInstance().unbanperm)) {
				if (BanMuteKickSystem.getInstance().sendupdatenotify && UpdateChecker.UpdateVerfügbar) {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126/");
				}
				// Exactly one argument is accepted, and zero or several get the usage line.
				if (args.length == 1) {
					String name = args[0];
					// Checking first means a player who is not banned gets the notbanned message
					// and no broadcast is sent.
					if (BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
						BanManager.unban(UUIDFetcher.getUUID(name).toString());
						// A player sender gets no separate confirmation and sees this notice only
						// when holding notifyunbanperm.
						for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
							if (all.hasPermission(BanMuteKickSystem.getInstance().notifyunbanperm)) {
								all.sendMessage("§8§m====================================");
								// The notice uses the name exactly as it was typed in the command.
								all.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Der Spieler §c" + name + " §7wurde von §c" + p.getName() + " §7entbannt!");
								all.sendMessage("§8§m====================================");
							}
						}
					} else {
						p.sendMessage(BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
					}
				} else {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch: §7/unban <Name>");
				}
			} else {
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		} else {
			if (args.length == 1) {
				String name = args[0];
				if (BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
					BanManager.unban(UUIDFetcher.getUUID(name).toString());
					// The console gets its own confirmation because it is not among the online
					// players that receive the notice.
					sender.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Du hast den Spieler §c" + name + " §7entbannt!");
					for (ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
						if (all.hasPermission(BanMuteKickSystem.getInstance().notifyunbanperm)) {
							all.sendMessage("§8§m====================================");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Der Spieler §c" + name + " §7wurde von §cSystem §7entbannt!");
							all.sendMessage("§8§m====================================");
						}
					}
				} else {
					sender.sendMessage(BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
				}
			} else {
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch: §7/unban <Name>");
			}
		}
	}
}
