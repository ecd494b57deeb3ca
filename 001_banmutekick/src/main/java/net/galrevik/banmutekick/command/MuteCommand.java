/*
 * Handles a proxy-wide mute command that takes a target name and a numeric category code from 1 to
 * 5, each tied to a fixed reason and duration. A player issuing it must hold the mute permission,
 * and the target must be online and lack the mute-exempt permission. Any other sender, such as the
 * console, skips both checks and is recorded as "System". For a valid code, the target's UUID is
 * resolved through UUIDFetcher and checked against MuteManager, the mute is stored, and a framed
 * notice goes to online players holding the notify permission. Wrong argument counts or unknown
 * codes print the code table instead.
 */
package net.galrevik.banmutekick.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.BanMuteKickSystem;
import net.galrevik.banmutekick.manager.MuteManager;
import net.galrevik.banmutekick.utils.UUIDFetcher;
import net.galrevik.banmutekick.utils.UpdateChecker;

/**
 * Registered as a BungeeCord command with all logic in execute; permissions, prefix and message
 * templates are read from the plugin singleton on each call rather than kept in fields here.
 */
public class MuteCommand extends Command {

	/**
	 * The name argument is ignored, so the command is always registered under "mute", whatever the
	 * caller passes.
	 */
	public MuteCommand(String name) {
		super("mute");
	}

	/**
	 * The String overloads of sendMessage are deprecated in the BungeeCord API, which is why the
	 * warning is suppressed for this method.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		// Players go through the permission and exemption checks, while every other sender type
		// falls into the else branch further down, which has neither.
		if (sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			// Both the update notice and every mute path below require this permission, whose name
			// comes from the plugin's muteperm field.
			if (p.hasPermission(BanMuteKickSystem.getInstance().muteperm)) {

				// The update notice is shown before any argument handling, so a permitted issuer
				// sees it on every use, even on a malformed call.
				if ((BanMuteKickSystem.getInstance().sendupdatenotify) && (UpdateChecker.UpdateVerfügbar)) {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/66613/");

				}
				// Exactly two arguments are required: args[0] is the target name and args[1] the
				// category code. Any other count prints the code table.
				if (args.length == 2) {
					String name = args[0];
					// Everything that resolves or touches the target sits inside this try. A
					// failure anywhere in it, including in the mute call or the broadcast, ends in
					// the player-not-found message.
					try {
						// Looks the target up among online players. If the lookup yields no
						// player, the hasPermission call throws and the catch reports the name as
						// not found. Players holding the exempt permission cannot be muted from
						// here.
						if (!BanMuteKickSystem.getInstance().getProxy().getPlayer(name)
								.hasPermission(BanMuteKickSystem.getInstance().unmutebarperm)) {

							// A target who is already muted is refused with the alreadymuted
							// template, and the existing mute is left in place. A UUID lookup that
							// throws or returns null is caught below.
							if (!MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
								// Codes are compared as whole strings, and digits have no case, so
								// only the exact texts "1" to "5" match. Inputs such as "01" or "
								// 1" fall through to the code table.
								if ((args[1].equalsIgnoreCase("1"))) {

									// Code 1: 86400 is 24 × 3600, the one day that the notice
									// below announces. The issuing player's name is stored as the
									// muter.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Beleidigung", 86400,
											p.getName());

									
									// The broadcast goes to every online player holding the notify
									// permission. The issuer sees it only if they hold that
									// permission too, and gets no separate confirmation otherwise.
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											// The reason is read back from MuteManager after the
											// mute call rather than taken from the literal above,
											// so the notice shows whatever MuteManager returns for
											// that UUID.
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §71 Tag");
											all.sendMessage("§8§m====================================");
										}
									}
									
									// Each handled code returns at once, so neither a later branch
									// nor the code table is reached.
									return;
								} else if ((args[1].equalsIgnoreCase("2"))) {

									// Code 2: 259200 is 3 × 86400, three days.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Team-Beleidigung",
											259200, p.getName());
									
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tag");
											all.sendMessage("§8§m====================================");
										}
									}
									
									return;
								} else if ((args[1].equalsIgnoreCase("3"))) {
									// Code 3 passes -1 instead of a length, and its notice
									// announces the mute as PERMANENT.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Server-Beleidigung",
											-1, p.getName());
									

									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
											all.sendMessage("§8§m====================================");
										}
									}
									
									return;
								} else if ((args[1].equalsIgnoreCase("4"))) {
									// Code 4: 7200 is 2 × 3600, the two hours named in the notice.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Spam", 7200,
											p.getName());
									

									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §72 Stunden");
											all.sendMessage("§8§m====================================");
										}
									}
									
									return;
								} else if ((args[1].equalsIgnoreCase("5"))) {
									// Code 5: 43200 is 12 × 3600, twelve hours.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Provokation", 43200,
											p.getName());
									

									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §712 Stunden");
											all.sendMessage("§8§m====================================");
										}
									}
									
									return;
									
								} else {
									// An unknown code for a valid, online, unmuted target lists
									// the five categories with their durations and codes. Nothing
									// is stored.
									p.sendMessage("§8§m====================================");
									p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBeleidigung §8× §71 Tag §8× §c1");
									p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
									p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
									p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSpam §8× §72 Stunden §8× §c4");
									p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cProvokation §8× §712 Stunden §8× §c5");
									p.sendMessage("§8§m====================================");
								}
							} else {
								// The %player% placeholder in the configured template is replaced
								// by the name exactly as it was typed.
								p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
										+ BanMuteKickSystem.getInstance().alreadymuted.replace("%player%", name));
							}
						} else {
							// Reached when the online target holds the exempt permission. Nothing
							// is stored, and MuteManager is never consulted.
							p.sendMessage(BanMuteKickSystem.getInstance().prefix
									+ BanMuteKickSystem.getInstance().ignoremute.replace("%player%", name));
						}

					} catch (Exception e) {
						// Shown for any exception raised in the try block, not only for a failed
						// name lookup.
						p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
								+ BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
					}
				} else {
					// This is the same table as for an unknown code, shown here when the argument
					// count is not two.
					p.sendMessage("§8§m====================================");
					p.sendMessage(
							BanMuteKickSystem.getInstance().getPrefix() + "§cBeleidigung §8× §71 Tag §8× §c1");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
							+ "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
							+ "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
					p.sendMessage(
							BanMuteKickSystem.getInstance().getPrefix() + "§cSpam §8× §72 Stunden §8× §c4");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
							+ "§cProvokation §8× §712 Stunden §8× §c5");
					p.sendMessage("§8§m====================================");
				}
			} else {
				// Without the mute permission the player gets only the noperms message. The update
				// notice is skipped too, because it sits inside the permission check.
				p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().noperms);
			}
		} else {
			// Non-player senders, such as the console, get the same codes and durations but no
			// permission check, no update notice and no exemption check. The target need not be
			// online, since only the UUID lookup is used.
			if (args.length == 2) {
				String name = args[0];
				try {
						// An existing mute blocks a new one here as well and is answered with the
						// alreadymuted template.
						if (!MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
							if ((args[1].equalsIgnoreCase("1"))) {

								// The muter is recorded as the literal "System" instead of a
								// player name, and the notices below show the same text.
								MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Beleidigung", 86400,"System");
								
								for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
									if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
										all.sendMessage("§8§m====================================");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §71 Tag");
										all.sendMessage("§8§m====================================");
									}
								}
								
								return;
							} else if ((args[1].equalsIgnoreCase("2"))) {
								
								MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Team-Beleidigung", 259200,"System");
								
								for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
									if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
										all.sendMessage("§8§m====================================");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tag");
										all.sendMessage("§8§m====================================");
									}
								}
								
								return;
							} else if ((args[1].equalsIgnoreCase("3"))) {
								
								// As in the player branch, code 3 passes -1 and is announced as
								// PERMANENT.
								MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Server-Beleidigung", -1,"System");
								
								for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
									if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
										all.sendMessage("§8§m====================================");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
										all.sendMessage("§8§m====================================");
									}
								}
								
								return;
								
							} else if ((args[1].equalsIgnoreCase("4"))) {
						
								MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Spam", 7200,"System");
								
								for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
									if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
										all.sendMessage("§8§m====================================");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §72 Stunden");
										all.sendMessage("§8§m====================================");
									}
								}
								
								return;
								
							} else if ((args[1].equalsIgnoreCase("5"))) {
						
								MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Provokation", 43200,"System");
								
								for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
									if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)){
										all.sendMessage("§8§m====================================");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §712 Stunden");
										all.sendMessage("§8§m====================================");
									}
								}
								
								return;
							} else {
								// Replies go through sender, since this branch has no player cast.
								sender.sendMessage("§8§m====================================");
								sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBeleidigung §8× §71 Tag §8× §c1");
								sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
								sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
								sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSpam §8× §72 Stunden §8× §c4");
								sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cProvokation §8× §712 Stunden §8× §c5");
								sender.sendMessage("§8§m====================================");
							}
						} else {
							sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
									+ BanMuteKickSystem.getInstance().alreadymuted.replace("%player%", name));
						}
				} catch (Exception e) {
					// Any exception in this try, whether from the UUID lookup, the mute call or
					// the broadcast, is reported as player not found.
					sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
							+ BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
				}
			} else {
				// This is the same code table as in the player branch, shown to a non-player
				// sender when the argument count is not two.
				sender.sendMessage("§8§m====================================");
				sender.sendMessage(
						BanMuteKickSystem.getInstance().getPrefix() + "§cBeleidigung §8× §71 Tag §8× §c1");
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
						+ "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
						+ "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
				sender.sendMessage(
						BanMuteKickSystem.getInstance().getPrefix() + "§cSpam §8× §72 Stunden §8× §c4");
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
						+ "§cProvokation §8× §712 Stunden §8× §c5");
				sender.sendMessage("§8§m====================================");
			}
		}
	}

}
