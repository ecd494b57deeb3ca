/*
 * Answers /check <name> with a framed report of whether the named player is banned and whether
 * they are muted, taking the details from BanManager and MuteManager. Before every manager call
 * the name is turned into a UUID by UUIDFetcher, and the managers are queried with that UUID's
 * string form. A player sender needs the check permission held on the plugin instance and may
 * first see an update notice. Any other sender, such as the console, skips both steps and gets the
 * same report.
 */
package net.galrevik.banmutekick.spigot.command;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.manager.BanManager;
import net.galrevik.banmutekick.spigot.manager.MuteManager;
import net.galrevik.banmutekick.spigot.utils.UUIDFetcher;
import net.galrevik.banmutekick.spigot.utils.UpdateChecker;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Both sender branches print identical report lines, so a change to the report layout has to be
 * made in both.
 */
public class CheckCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if(sender instanceof Player) {
			final Player player = (Player)sender;
			if(player.hasPermission(BanMuteKickSystem.getInstance().checkperm)) {
				// The update notice appears only when the config flag and UpdateChecker's static
				// flag are both set. It is sent before the argument check, so even a malformed
				// call shows it.
				if(BanMuteKickSystem.getInstance().sendupdatenotify) {
					if(UpdateChecker.UpdateVerfügbar) {
						player.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cEs ist eine neuere Version verfügbar:");
						player.sendMessage(BanMuteKickSystem.getInstance().prefix+"§chttps://www.spigotmc.org/resources/72126/");
					}
				}
				// Exactly one argument is accepted; zero, two or more arguments fall through to
				// the usage line.
				if(args.length == 1) {
					// Every lookup in this block calls UUIDFetcher again for the same name. If a
					// lookup throws, or returns null so that toString() throws, control jumps to
					// the catch after the header lines were already sent.
					try {
						String name = args[0];
						player.sendMessage("§8§m====================================");
						player.sendMessage("");
						player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Info über den Spieler §c"+name+":");
						player.sendMessage("");
						// The ban block and the mute block are evaluated independently, so a
						// player can be reported as both banned and muted.
						if(	BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Dieser Spieler ist gebannt!");
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Grund: §c"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Verbleibende Zeit§8: §c"+BanManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Gebannt von§8: §c"+BanManager.getBanner(UUIDFetcher.getUUID(name).toString()));
						}else {
							// %player% is replaced with the name exactly as typed, not with a
							// resolved spelling.
							player.sendMessage(BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
						}
						player.sendMessage("");
						if(MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Dieser Spieler ist gemutet!");
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Grund: §c"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Verbleibende Zeit§8: §c"+MuteManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
							player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Gebannt von§8: §c"+MuteManager.getMuter(UUIDFetcher.getUUID(name).toString()));
						}else {
							player.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
						}
						player.sendMessage("");
						player.sendMessage("§8§m====================================");
					}catch (Exception ex) {
						// Sends the not-found text and then a closing rule, so the frame opened by
						// the header lines is still closed.
						player.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
						player.sendMessage("§8§m====================================");
					}
				}else {
					player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§cFalsch: §7/check <Spieler>");
				}
			}else {
				player.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		}else {
			// Non-player senders get no permission check and no update notice; otherwise the
			// report is the same.
			if(args.length == 1) {
				try {
					String name = args[0];
					sender.sendMessage("§8§m====================================");
					sender.sendMessage("");
					sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Info über den Spieler §c"+name+":");
					sender.sendMessage("");
					if(BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Dieser Spieler ist gebannt!");
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Grund: §c"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Verbleibende Zeit§8: §c"+BanManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Gebannt von§8: §c"+BanManager.getBanner(UUIDFetcher.getUUID(name).toString()));
					}else {
						sender.sendMessage(BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
					}
					sender.sendMessage("");
					if(MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Dieser Spieler ist gemutet!");
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Grund: §c"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Verbleibende Zeit§8: §c"+MuteManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Gebannt von§8: §c"+MuteManager.getMuter(UUIDFetcher.getUUID(name).toString()));
					}else {
						sender.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
					}
					sender.sendMessage("");
					sender.sendMessage("§8§m====================================");
				}catch (Exception e) {
					sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
					sender.sendMessage("§8§m====================================");
				}
			}else {
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§cFalsch: §7/check <Spieler>");
			}
		}
		// Always true, so Bukkit never falls back to the command's usage text; wrong input is
		// answered by the usage messages above instead.
		return true;
	}

}
