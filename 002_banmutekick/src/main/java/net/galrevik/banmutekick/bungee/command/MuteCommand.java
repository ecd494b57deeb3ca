/*
 * Handles the mute command on the BungeeCord proxy, letting a staff player or the console mute a
 * named player under one of five preset reasons, each with a fixed duration. A player sender must
 * hold the permission in muteperm, may first see an update notice, and cannot mute a target who is
 * offline or who holds the permission in unmutebarperm. The console path skips all three of those
 * checks and records "System" as the executor. Both paths check MuteManager.ismuted, then call
 * MuteManager.mute with the UUID string from UUIDFetcher. They then broadcast the result to every
 * online player holding the permission in notifymuteperm. Settings and message templates all come
 * from the BanMuteKickSystem singleton.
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

public class MuteCommand extends Command {

	/**
	 * The name argument is ignored, so the command is always registered under "mute" whatever the
	 * caller passes.
	 */
	public MuteCommand(String name) {
		super("mute");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Splits on sender type: player senders go through permission and immunity checks, while
		// anything else, such as the console, takes the branch further down.
		if(sender instanceof ProxiedPlayer) {
			ProxiedPlayer p = (ProxiedPlayer) sender;
			
			if(p.hasPermission(BanMuteKickSystem.getInstance().muteperm)) {
				// The notice appears only when both the configured flag and the checker's static
				// flag are true. It is sent before argument handling, so it also shows on wrong
				// usage.
				if(BanMuteKickSystem.getInstance().sendupdatenotify && UpdateChecker.UpdateVerfügbar)
				{
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§chttps://www.spigotmc.org/resources/72126/");
				}
				
				// Exactly two arguments are needed; for example "/mute Steve 4" gives name "Steve"
				// and option "4". Any other count falls through to the preset list below.
				if(args.length == 2) {
					String name = args[0];
					// The try covers every step below. BungeeCord's getPlayer returns null for a
					// name that is not online, so the hasPermission call then throws and the catch
					// sends the not-found message; a player sender can therefore only mute online
					// targets. Any exception from UUIDFetcher or MuteManager inside this block
					// ends in that same not-found message.
					try {
						// Targets holding the permission in unmutebarperm are refused before any
						// mute state is read or written.
						if(!BanMuteKickSystem.getInstance().getProxy().getPlayer(name).hasPermission(BanMuteKickSystem.getInstance().unmutebarperm)) {
							// The already-muted check runs before the option is parsed, so an
							// already muted target gets that message even when the option number
							// is invalid.
							if(!MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
								
								// Options are matched as exact strings, so values like "01" or "
								// 1" reach the preset list instead of a mute. Durations line up
								// with the broadcast labels when read as seconds: 86400 = 24 ×
								// 3600 for one day.
								if(args[1].equalsIgnoreCase("1")) {
									// The mute is stored first: UUID string, plain name, reason
									// text, duration, then the executor's name.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Beleidigung", 86400L, p.getName());
									// Only online players with notifymuteperm get the summary; the
									// executor sees it only if they also hold that permission.
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
											// The reason shown is read back from MuteManager after
											// the mute call, not taken from the literal, so this
											// order must stay.
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §71 Tag");
											all.sendMessage("§8§m====================================");
										}
									}
								} else if(args[1].equalsIgnoreCase("2")) {
									// 259200 = 3 × 86400, the three-day preset.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Team-Beleidigung", 259200L, p.getName());
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §73 Tag");
											all.sendMessage("§8§m====================================");
										}
									}
								} else if(args[1].equalsIgnoreCase("3")) {
									// Passes -1L for the preset that the broadcast labels
									// PERMANENT. How the negative value is interpreted is up to
									// MuteManager.mute.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Server-Beleidigung", -1L, p.getName());
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
											all.sendMessage("§8§m====================================");
										}
									}
								} else if(args[1].equalsIgnoreCase("4")) {
									// 7200 = 2 × 3600, the two-hour preset.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Spam", 7200L, p.getName());
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §72 Stunden");
											all.sendMessage("§8§m====================================");
										}
									}
								} else if(args[1].equalsIgnoreCase("5")) {
									// 43200 = 12 × 3600, the twelve-hour preset.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Provokation", 43200L, p.getName());
									for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
										if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
											all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §712 Stunden");
											all.sendMessage("§8§m====================================");
										}
									}
								} else {
									// An option outside 1 to 5 mutes nobody and only shows the
									// preset list. The list must stay in step with the five
									// branches above when presets change.
									p.sendMessage("§8§m====================================");
									p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBeleidigung §8× §71 Tag §8× §c1");
									p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeam-Beleidigung §8× §73 Tage §8× §c2");
									p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
									p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSpam §8× §72 Stunden §8× §c4");
									p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cProvokation §8× §712 Stunden §8× §c5");
									p.sendMessage("§8§m====================================");
								}
							} else {
								// The configured template's %player% placeholder is replaced with
								// the typed name, not a name resolved from the UUID.
								p.sendMessage(BanMuteKickSystem.getInstance().alreadymuted.replace("%player%", name));
							}
						} else {
							// Sent when the online target holds the permission in unmutebarperm.
							p.sendMessage(BanMuteKickSystem.getInstance().ignoremute.replace("%player%", name));
						}
					} catch (Exception e) {
						// Also reached for failures other than an unknown name, since every
						// exception from the try lands here.
						p.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
					}
				} else {
					// Wrong argument count gives the same preset list as an unknown option number.
					p.sendMessage("§8§m====================================");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBeleidigung §8× §71 Tag §8× §c1");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeam-Beleidigung §8× §73 Tage §8× §c2");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSpam §8× §72 Stunden §8× §c4");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cProvokation §8× §712 Stunden §8× §c5");
					p.sendMessage("§8§m====================================");
				}
				
			} else {
				// Without the permission in muteperm nothing else runs, not even the update
				// notice.
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		} else {
		
			// This sender path has no permission check, immunity check or update notice. It never
			// calls getPlayer, so the target need not be online as long as UUIDFetcher can resolve
			// the name.
			if(args.length == 2) {
				String name = args[0];
				try {
					if(!MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
						
						if(args[1].equalsIgnoreCase("1")) {
							// The executor is stored as the fixed string "System" in every console
							// branch, matching the "Von" line of the broadcast.
							MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Beleidigung", 86400L, "System");
							for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
									all.sendMessage("§8§m====================================");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7System");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §71 Tag");
									all.sendMessage("§8§m====================================");
								}
							}
						} else if(args[1].equalsIgnoreCase("2")) {
							MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Team-Beleidigung", 259200L, "System");
							for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
									all.sendMessage("§8§m====================================");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7System");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §73 Tag");
									all.sendMessage("§8§m====================================");
								}
							}
						} else if(args[1].equalsIgnoreCase("3")) {
							// Same -1L value as the player path's PERMANENT preset, again labelled
							// PERMANENT in the broadcast.
							MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Server-Beleidigung", -1L, "System");
							for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
									all.sendMessage("§8§m====================================");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7System");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
									all.sendMessage("§8§m====================================");
								}
							}
						} else if(args[1].equalsIgnoreCase("4")) {
							MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Spam", 7200L, "System");
							for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
									all.sendMessage("§8§m====================================");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7System");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §72 Stunden");
									all.sendMessage("§8§m====================================");
								}
							}
						} else if(args[1].equalsIgnoreCase("5")) {
							MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Provokation", 43200L, "System");
							for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
								if(all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
									all.sendMessage("§8§m====================================");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Mute");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7System");
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
									all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §712 Stunden");
									all.sendMessage("§8§m====================================");
								}
							}
						} else {
							// An unknown option number here also mutes nobody and only lists the
							// presets to the sender.
							sender.sendMessage("§8§m====================================");
							sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBeleidigung §8× §71 Tag §8× §c1");
							sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeam-Beleidigung §8× §73 Tage §8× §c2");
							sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
							sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSpam §8× §72 Stunden §8× §c4");
							sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cProvokation §8× §712 Stunden §8× §c5");
							sender.sendMessage("§8§m====================================");
						}
					} else {
						// Reached when MuteManager.ismuted reports the resolved UUID as muted.
						sender.sendMessage(BanMuteKickSystem.getInstance().alreadymuted.replace("%player%", name));
					}
				} catch (Exception e) {
					// Any exception from UUIDFetcher or MuteManager in the try ends here as the
					// not-found message.
					sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
				}
			} else {
				// Wrong argument count from the console shows the same five presets as the other
				// help lists.
				sender.sendMessage("§8§m====================================");
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBeleidigung §8× §71 Tag §8× §c1");
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeam-Beleidigung §8× §73 Tage §8× §c2");
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSpam §8× §72 Stunden §8× §c4");
				sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cProvokation §8× §712 Stunden §8× §c5");
				sender.sendMessage("§8§m====================================");
			}
		}
	}

}
