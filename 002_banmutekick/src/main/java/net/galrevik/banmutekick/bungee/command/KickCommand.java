/*
 * Handles /kick and its alias kicken. The first argument names an online player, and the remaining
 * arguments form the reason. The target is disconnected with the kickmsg template, and then every
 * online holder of notifykickperm gets a framed notice. Player senders need kickperm and cannot
 * kick targets holding unkickbarperm. The console branch goes straight to the disconnect and names
 * System as the kicker.
 */
package net.galrevik.banmutekick.bungee.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;
import net.galrevik.banmutekick.bungee.utils.UpdateChecker;

public class KickCommand extends Command {

	public KickCommand(String name) {
		// A null permission leaves access checking to execute, and kicken is registered as an
		// alias.
		super("kick", null, "kicken");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission(BanMuteKickSystem.getInstance().kickperm)) {
				if (BanMuteKickSystem.getInstance().sendupdatenotify && UpdateChecker.UpdateVerfügbar) {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126/");
				}
				// The command needs a target and at least one reason word, so /kick Steve alone
				// gets the usage line.
				if (args.length > 1) {
					// getPlayer looks up online players only, so an offline or misspelled name
					// gives null and leads to the not-found message.
					ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
					String msg = "";
					// Joins the reason words with a space after each one, so the args Steve spam
					// chat give the reason "spam chat " with a trailing space.
					for (int i = 1; i < args.length; i++) {
						msg = msg + args[i] + " ";
					}
					if (target != null) {
						// players with the unkickable permission are protected from kicks
						if (!target.hasPermission(BanMuteKickSystem.getInstance().unkickbarperm)) {
							// %grund% is replaced literally, but replaceAll treats the network
							// name as a regex replacement, so a $ or backslash in netzwerkname is
							// interpreted rather than copied.
							target.disconnect(BanMuteKickSystem.getInstance().kickmsg.replace("%grund%", msg).replaceAll("%netzwerk%", BanMuteKickSystem.getInstance().netzwerkname));
							// The notice goes out after the disconnect, and it also reaches the
							// kicker if they hold notifykickperm.
							for (ProxiedPlayer team : BungeeCord.getInstance().getPlayers()) {
								if (team.hasPermission(BanMuteKickSystem.getInstance().notifykickperm)) {
									team.sendMessage("§8§m====================================");
									team.sendMessage(BanMuteKickSystem.getInstance().prefix + "§c" + p.getName() + "§7 hat den Spieler §c" + target.getName() + " §7gekickt!");
									team.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + msg);
									team.sendMessage("§8§m====================================");
								}
							}
						} else {
							p.sendMessage(BanMuteKickSystem.getInstance().ignorekick.replace("%player%", target.getName()));
						}
					} else {
						p.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
					}
				} else {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch: §7/kick <Spieler> <Grund>");
				}
			} else {
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		} else {
			if (args.length > 1) {
				ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
				String msg = "";
				for (int i = 1; i < args.length; i++) {
					msg = msg + args[i] + " ";
				}
				if (target != null) {
					target.disconnect(BanMuteKickSystem.getInstance().kickmsg.replace("%grund%", msg).replaceAll("%netzwerk%", BanMuteKickSystem.getInstance().netzwerkname));
					for (ProxiedPlayer team : BungeeCord.getInstance().getPlayers()) {
						if (team.hasPermission(BanMuteKickSystem.getInstance().notifykickperm)) {
							team.sendMessage("§8§m====================================");
							team.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Das §cSystem§7 hat den Spieler §c" + target.getName() + " §7gekickt!");
							team.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + msg);
							team.sendMessage("§8§m====================================");
						}
					}
				} else {
					sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
				}
			} else {
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch: §7/kick <Spieler> <Grund>");
			}
		}
	}
}
