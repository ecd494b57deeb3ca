/*
 * Answers /check <name> with a framed report of a player's ban and mute status. The name is
 * resolved to a UUID through UUIDFetcher, and the UUID's string form is the key for the BanManager
 * and MuteManager queries that fill the ban and mute sections. Player senders need checkperm and
 * may first see an update notice. The console branch prints the same report with neither of these.
 * Any exception while the report is being built switches to the playernotfound message.
 */
package net.galrevik.banmutekick.bungee.command;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;
import net.galrevik.banmutekick.bungee.manager.BanManager;
import net.galrevik.banmutekick.bungee.manager.MuteManager;
import net.galrevik.banmutekick.bungee.utils.UUIDFetcher;
import net.galrevik.banmutekick.bungee.utils.UpdateChecker;

public class CheckCommand extends Command {

	/**
	 * Registers under the fixed label check with no BungeeCord-level permission, so access is
	 * decided inside execute.
	 */
	public CheckCommand(String name) {
		super("check");
	}

	/**
	 * The String overload of sendMessage used throughout is deprecated in the BungeeCord API, and
	 * this annotation silences those warnings.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			if (p.hasPermission(BanMuteKickSystem.getInstance().checkperm)) {
				// The notice needs both the sendupdatenotify setting and the UpdateChecker flag.
				// It comes before argument checking, so even a wrong usage sees it.
				if (BanMuteKickSystem.getInstance().sendupdatenotify && UpdateChecker.UpdateVerfügbar) {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126/");
				}
				// Exactly one argument is accepted, so /check alone or /check a b gets the usage
				// line.
				if (args.length == 1) {
					try {
						String name = args[0];
						
						p.sendMessage("§8§m====================================");
						p.sendMessage("");
						p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Info über den Spieler §c"+name+":");
						p.sendMessage("");
						// Every status call resolves the name to a UUID again and passes the
						// UUID's string form as the manager key.
						if(BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Dieser Spieler ist gebannt!");
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Grund: §c"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Verbleibende Zeit§8: §c"+BanManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Gebannt von§8: §c"+BanManager.getBanner(UUIDFetcher.getUUID(name).toString()));
						} else {
							// The %player% placeholder gets the name as typed, not a looked-up
							// one.
							p.sendMessage(BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
						}
						p.sendMessage("");
						// The mute section is printed whatever the ban result, so a player can
						// show as both banned and muted.
						if(MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Dieser Spieler ist gemutet!");
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Grund: §c"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Verbleibende Zeit§8: §c"+MuteManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
							p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Gebannt von§8: §c"+MuteManager.getMuter(UUIDFetcher.getUUID(name).toString()));
						} else {
							p.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
						}
						p.sendMessage("");		
						p.sendMessage("§8§m====================================");
						
					}catch (Exception ex) {
						// unknown player: the UUID lookup yields nothing
						p.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
						// Header lines sent before the failure stay on screen, and this footer
						// closes the frame after the not-found message. For a name whose lookup
						// fails at the ban check, the output is the header lines, the not-found
						// text, then this footer.
						p.sendMessage("§8§m====================================");
					}
				} else {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cFalsch: §7/check <Spieler>");
				}
			} else {
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		} else {
			// Console and other non-player senders skip the permission check and the update
			// notice. The report logic below mirrors the player branch.
			if (args.length == 1) {
				try {
					String name = args[0];
					sender.sendMessage("§8§m====================================");
					sender.sendMessage("");
					sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Info über den Spieler §c"+name+":");
					sender.sendMessage("");
					if(BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Dieser Spieler ist gebannt!");
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Grund: §c"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Verbleibende Zeit§8: §c"+BanManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Gebannt von§8: §c"+BanManager.getBanner(UUIDFetcher.getUUID(name).toString()));
					} else {	
						sender.sendMessage(BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
					}
					sender.sendMessage("");
					if(MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Dieser Spieler ist gemutet!");
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Grund: §c"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Verbleibende Zeit§8: §c"+MuteManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
						sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Gebannt von§8: §c"+MuteManager.getMuter(UUIDFetcher.getUUID(name).toString()));
					} else {
						sender.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
					}
					sender.sendMessage("");		
					sender.sendMessage("§8§m====================================");
				}catch (Exception e) {
					// This is the same recovery as in the player branch: any exception in the
					// report ends here with the not-found message and a closing footer.
					sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
					sender.sendMessage("§8§m====================================");
				}
			} else { 
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cFalsch: §7/check <Spieler>");
			}
		}
	}
}
