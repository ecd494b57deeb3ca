/*
 * Handles the mute command for players and for non-player senders such as the console. A call
 * takes a target name and a reason code from 1 to 5. Each code picks a fixed reason text and
 * duration, which are passed to MuteManager.mute; afterwards every online player holding
 * notifymuteperm receives a framed summary. Players need muteperm, and they cannot mute a target
 * holding unmutebarperm, while non-player senders skip both checks and are recorded as "System".
 * Messages, prefix and permission nodes are all read from the BanMuteKickSystem singleton at call
 * time.
 */
package net.galrevik.banmutekick.spigot.command;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.manager.MuteManager;
import net.galrevik.banmutekick.spigot.utils.UUIDFetcher;
import net.galrevik.banmutekick.spigot.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields, so each invocation reads its settings freshly from
 * BanMuteKickSystem.getInstance() and nothing carries over between calls.
 */
public class MuteCommand implements CommandExecutor {

	/**
	 * Expects exactly two arguments, with args[0] as the target name and args[1] as the reason
	 * code; any other count prints the code table instead. It returns true on every path, so
	 * Bukkit never falls back to printing the command's usage text.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {

		// Only players go through the permission and exemption checks; every other sender type
		// goes to the else branch further down.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			// Without muteperm the player gets only the noperms message, and none of the argument
			// handling below runs.
			if (p.hasPermission(BanMuteKickSystem.getInstance().muteperm)) {
				// The update notice is sent on every permitted use while both the config flag and
				// the checker's static result are true. It is shown before the arguments are
				// handled and does not stop the command.
				if (BanMuteKickSystem.getInstance().sendupdatenotify && UpdateChecker.UpdateVerfügbar) {
					p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix
							+ "§chttps://www.spigotmc.org/resources/72126/");

				}
				// ---------------------------------------
				// Player
				// ---------------------------------------
				if (args.length == 2) {
					// The name is kept exactly as typed, and that spelling is used both in the
					// replies and in the mute record.
					String name = args[0];
					// Everything up to the catch runs inside this try, so an exception from the
					// player lookup, UUIDFetcher, MuteManager or sending a message is answered
					// with the playernotfound message.
					try {
						// Bukkit.getPlayer returns null when no matching player is online, so the
						// hasPermission call then throws. Control jumps to the catch below before
						// any mute is attempted.
						if (Bukkit.getPlayer(name).hasPermission(BanMuteKickSystem.getInstance().unmutebarperm)) {
							p.sendMessage(
									BanMuteKickSystem.getInstance().prefix
											+ BanMuteKickSystem.getInstance().ignoremute.replace("%player%", name));

						} else {
							// The mute state is checked before the code is parsed, so an already
							// muted target gets alreadymuted even when args[1] is not one of the
							// five codes.
							if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
								p.sendMessage(BanMuteKickSystem.getInstance().alreadymuted.replace("%player%", name));
							} else {
								// Code 1 passes 86400, which is 24 × 3600; read as seconds, this
								// matches the "1 Tag" shown in the broadcast.
								if (args[1].equalsIgnoreCase("1")) {
									// The UUID string is the key MuteManager uses for the lookup,
									// and the player's name is passed along as the one who issued
									// the mute.
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Beleidigung", 86400,
											p.getName());
									// The issuing player is also included in this loop and
									// receives the summary if they hold notifymuteperm themselves.
									for (Player all : Bukkit.getOnlinePlayers()) {

										if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {

											all.sendMessage("§8§m====================================");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											// The reason is read back from MuteManager after mute
											// has run, so this line shows whatever was stored and
											// depends on the mute call coming first.
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7"
													+ MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7"
													+ p.getName());
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7"
													+ name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cDauer: §71 Tag");
											all.sendMessage("§8§m====================================");
										}
									}
								} else {

									// Code 2 passes 259200, which is 3 × 86400, three days when
									// read as seconds.
									if (args[1].equalsIgnoreCase("2")) {
										MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name,
												"Team-Beleidigung", 259200, p.getName());
										for (Player all : Bukkit.getOnlinePlayers()) {

											if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
												all.sendMessage("§8§m====================================");
												all.sendMessage(
														BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
												all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
														+ "§cGrund: §7"
														+ MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
												all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
														+ "§cVon: §7" + p.getName());
												all.sendMessage(
														BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
												all.sendMessage(
														BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tag");

												all.sendMessage("§8§m====================================");
											}
										}
									} else {
										// Code 3 passes -1, the only negative duration here, and
										// its broadcast reads PERMANENT.
										if (args[1].equalsIgnoreCase("3")) {
											MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name,
													"Server-Beleidigung", -1, p.getName());
											for (Player all : Bukkit.getOnlinePlayers()) {

												if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {

													all.sendMessage("§8§m====================================");
													all.sendMessage(
															BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cGrund: §7" + MuteManager
																	.getReason(UUIDFetcher.getUUID(name).toString()));
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cVon: §7" + p.getName());
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cAn: §7" + name);
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cDauer: §7PERMANENT");

													all.sendMessage("§8§m====================================");
												}
											}
										} else {
											// Code 4 passes 7200, which is 2 × 3600, matching the
											// "2 Stunden" in its broadcast.
											if (args[1].equalsIgnoreCase("4")) {
												MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Spam",
														7200, p.getName());
												for (Player all : Bukkit.getOnlinePlayers()) {
													if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
														all.sendMessage("§8§m====================================");
														all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																+ "§cArt: §7Mute");
														all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																+ "§cGrund: §7" + MuteManager.getReason(
																		UUIDFetcher.getUUID(name).toString()));
														all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																+ "§cVon: §7" + p.getName());
														all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																+ "§cAn: §7" + name);
														all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																+ "§cDauer: §72 Stunden");
														all.sendMessage("§8§m====================================");
													}
												}
											} else {
												// Provokation
												if (args[1].equalsIgnoreCase("5")) {
													// Code 5 passes 43200, which is 12 × 3600, matching
													// "12 Stunden".
													MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name,
															"Provokation", 43200, p.getName());
													for (Player all : Bukkit.getOnlinePlayers()) {
														if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
															all.sendMessage("§8§m====================================");
															all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																	+ "§cArt: §7Mute");
															all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																	+ "§cGrund: §7" + MuteManager.getReason(
																			UUIDFetcher.getUUID(name).toString()));
															all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																	+ "§cVon: §7" + p.getName());
															all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																	+ "§cAn: §7" + name);
															all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
																	+ "§cDauer: §712 Stunden");
															all.sendMessage("§8§m====================================");
														}
													}
												} else {
													// Any other code, for example "6" or "spam", mutes
													// nobody and shows the code table to the issuer. The
													// table lists the same five codes as the branches
													// above it.
													p.sendMessage("§8§m====================================");
													p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cBeleidigung §8× §71 Tag §8× §c1");
													p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
													p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
													p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cSpam §8× §72 Stunden §8× §c4");
													p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cProvokation §8× §712 Stunden §8× §c5");
													p.sendMessage("§8§m====================================");
												}
											}
										}
									}
								}
							}
						}

					} catch (Exception e) {
						// This is reached for an offline target as well as for a name UUIDFetcher
						// cannot resolve, because both end in an exception inside the try.
						p.sendMessage(
								BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
					}
				} else {
					// With a wrong argument count, including none at all, only the table is shown
					// and no lookup is made.
					p.sendMessage("§8§m====================================");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBeleidigung §8× §71 Tag §8× §c1");
					p.sendMessage(
							BanMuteKickSystem.getInstance().getPrefix() + "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
							+ "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSpam §8× §72 Stunden §8× §c4");
					p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cProvokation §8× §712 Stunden §8× §c5");
					p.sendMessage("§8§m====================================");
				}

			} else {

				// The noperms text is sent without the prefix because it is passed as it stands.
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}

		} else {

			// Non-player path: it mirrors the player branch, but it has no permission check, no
			// update notice and no unmutebarperm exemption, so a target's permissions are never
			// consulted.
			if (args.length == 2) {
				String name = args[0];
				// As in the player branch, any exception thrown inside this try is reported as an
				// unknown player.
				try {
					// Because no online player lookup happens here, a name that UUIDFetcher can
					// resolve may be muted even when that player is offline.
					if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
						sender.sendMessage(
								BanMuteKickSystem.getInstance().alreadymuted.replace("%player%", name));
					} else {
						if (args[1].equalsIgnoreCase("1")) {
							// The literal "System" is stored as the issuer in place of a player
							// name, and the broadcasts below print the same word.
							MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Beleidigung", 86400,"System");
							for (Player all : Bukkit.getOnlinePlayers()) {
								if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
									all.sendMessage("§8§m====================================");
									all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
									all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7"
											+ MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
									all.sendMessage(
											BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
									all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
									all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §71 Tag");

									all.sendMessage("§8§m====================================");
								}
							}
						} else {

							// Code 2 is the same three-day duration, 259200, as in the player
							// branch.
							if (args[1].equalsIgnoreCase("2")) {
								MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Team-Beleidigung",
										259200,"System");
								for (Player all : Bukkit.getOnlinePlayers()) {

									if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
										all.sendMessage("§8§m====================================");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
										all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7"
												+ MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
										all.sendMessage(
												BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
										all.sendMessage(
												BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
										all.sendMessage(
												BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tag");

										all.sendMessage("§8§m====================================");
									}
								}
							} else {
								// Code 3 again uses -1 together with the PERMANENT label.
								if (args[1].equalsIgnoreCase("3")) {
									MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Server-Beleidigung",
											-1,"System");
									for (Player all : Bukkit.getOnlinePlayers()) {

										if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {

											all.sendMessage("§8§m====================================");
											all.sendMessage(
													BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7"
													+ MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
											all.sendMessage(
													BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
											all.sendMessage(
													BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
											all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cDauer: §7PERMANENT");

											all.sendMessage("§8§m====================================");
										}
									}
								} else {
									// Code 4 again uses 7200, two hours when read as seconds.
									if (args[1].equalsIgnoreCase("4")) {
										MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Spam", 7200,"System");
										for (Player all : Bukkit.getOnlinePlayers()) {
											if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
												all.sendMessage("§8§m====================================");
												all.sendMessage(
														BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Mute");
												all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
														+ "§cGrund: §7"
														+ MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
												all.sendMessage(
														BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7System");
												all.sendMessage(
														BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
												all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
														+ "§cDauer: §72 Stunden");
												all.sendMessage("§8§m====================================");
											}
										}
									} else {
										// Provokation
										if (args[1].equalsIgnoreCase("5")) {
											// Code 5 again uses 43200, twelve hours when read as
											// seconds.
											MuteManager.mute(UUIDFetcher.getUUID(name).toString(), name, "Provokation",
													43200,"System");
											for (Player all : Bukkit.getOnlinePlayers()) {
												if (all.hasPermission(BanMuteKickSystem.getInstance().notifymuteperm)) {
													all.sendMessage("§8§m====================================");
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cArt: §7Mute");
													// As in the player branch, the reason is fetched
													// after mute has stored it, so the ordering of mute
													// and broadcast must be kept.
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cGrund: §7" + MuteManager.getReason(
																	UUIDFetcher.getUUID(name).toString()));
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cVon: §7System");
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cAn: §7" + name);
													all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
															+ "§cDauer: §712 Stunden");
													all.sendMessage("§8§m====================================");
												}
											}
										} else {
											// An unknown code sends the table back to the sender,
											// and nothing is muted.
											sender.sendMessage("§8§m====================================");
											sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cBeleidigung §8× §71 Tag §8× §c1");
											sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
											sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
											sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cSpam §8× §72 Stunden §8× §c4");
											sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
													+ "§cProvokation §8× §712 Stunden §8× §c5");
											sender.sendMessage("§8§m====================================");
										}
									}
								}
							}
						}
					}

				} catch (Exception e) {
					// Reached on any exception in the block above, whatever its cause, with the
					// typed name filled into the playernotfound text.
					sender.sendMessage(
							BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
				}
			} else {
				// A wrong argument count from a non-player sender prints the same table as for
				// players.
				sender.sendMessage("§8§m====================================");
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBeleidigung §8× §71 Tag §8× §c1");
				sender.sendMessage(
						BanMuteKickSystem.getInstance().getPrefix() + "§cTeam-Beleidigung §8× §73 Tage §8× §c2");
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()
						+ "§cServer-Beleidigung §8× §cPERMANENT §8× §c3");
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSpam §8× §72 Stunden §8× §c4");
				sender.sendMessage(
						BanMuteKickSystem.getInstance().getPrefix() + "§cProvokation §8× §712 Stunden §8× §c5");
				sender.sendMessage("§8§m====================================");

			}
		}

		// Every outcome, including denials and errors, is reported through messages, so returning
		// true here is fine; Bukkit never adds its own usage reply.
		return true;

	}

}
