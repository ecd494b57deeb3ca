/*
 * Bans a player by name for one of eleven numbered reasons. Each code from 1 to 11 maps to a fixed
 * reason text and length. The ban is stored through BanManager under the UUID that UUIDFetcher
 * resolves for the typed name. A framed notice then goes to every online player holding
 * notifybanperm. Player senders need banperm, may get an update notice first, and cannot ban an
 * online target holding unbanbarperm; any other sender skips those checks and is stored as the
 * banner "System". Code 11 also needs extrembanperm, a wrong argument count or unknown code prints
 * the reason table, and settings and message texts come from the BanMuteKickSystem instance
 * fetched through getInstance() on each use.
 */
package net.galrevik.banmutekick.spigot.command;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.manager.BanManager;
import net.galrevik.banmutekick.spigot.utils.UUIDFetcher;
import net.galrevik.banmutekick.spigot.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Holds no fields of its own, so nothing carries over between calls. Permission names, prefix and
 * message texts are read from BanMuteKickSystem.getInstance() each time they are used. A value
 * changed on that instance therefore takes effect on the next command without rebuilding this
 * executor.
 */
public class BanCommand implements CommandExecutor {

    /**
     * Expects args[0] to be the target's name and args[1] the reason code as a string. The label
     * parameter lable is never read, so any alias routed here behaves the same. The true result
     * tells Bukkit not to send the command's usage text, so each branch below sends its own reply.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
        // Splits the work by sender type. In-game players get permission, update and unbannable
        // checks. Any other sender, such as the server console, goes to the else branch, which
        // runs the same ban table with "System" as the banner.
        if (sender instanceof Player) {
            // The cast cannot fail, since instanceof has just matched. The typed reference is
            // needed for getName when recording who issued the ban.
            Player player = (Player) sender;
            // banperm gates everything for players: without it nothing is looked up or stored, and
            // the sender only gets the noperms text from the else branch at the end.
            if (player.hasPermission(BanMuteKickSystem.getInstance().banperm)) {
                // Both the config flag sendupdatenotify and the UpdateChecker flag must be true.
                // The notice is sent before the arguments are checked, so a permitted player sees
                // it on every use, including when only the reason table is printed.
                if ((BanMuteKickSystem.getInstance().sendupdatenotify) && (UpdateChecker.UpdateVerfügbar)) {
                    // Uses the prefix field directly, while the ban notices below call
                    // getPrefix().
                    player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
                    player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126/");
                }
                // Exactly two arguments start a ban attempt. One word or three words fall to the
                // else branch and only show the reason table, without touching BanManager.
                if (args.length == 2) {
                    // The name is used exactly as typed for three things: the UUID lookup, the
                    // name stored with the ban, and the %player% text in replies. Its case is not
                    // changed.
                    final String name = args[0];
                    // Offline players cannot hold the unbannable permission check
                    if (Bukkit.getPlayer(name) == null || !Bukkit.getPlayer(name).hasPermission(BanMuteKickSystem.getInstance().unbanbarperm)) {
                        // When the target is online and holds unbanbarperm, this whole block is
                        // skipped and the sender gets the ignoreban text instead.
                        try {
                            // The UUID found for the typed name is the key for both the banned
                            // check and the ban itself. An already banned target is not banned
                            // again; the sender gets the alreadybanned text with the name filled in.
                            if (!BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
                                // Codes are matched as plain strings, so "01" or "1.0" matches
                                // none of the eleven checks and ends in the reason table.
                                // equalsIgnoreCase gives the same result as equals here, since
                                // digits have no case.
                                if (args[1].equalsIgnoreCase("1")) {
                                    // The arguments go to BanManager in this order: UUID string,
                                    // typed name, reason text, length, and the issuing player's
                                    // name. The length -1 is passed for every code whose notice
                                    // says PERMANENT, which are codes 1, 3, 9, 10 and 11.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Clientmods", -1, player.getName());
                                    // Only online players are told; the ban itself is already
                                    // stored. The banning player gets this notice only if they
                                    // also hold notifybanperm. Otherwise a successful ban sends
                                    // them nothing at all.
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        // notifybanperm is checked for each online player on its
                                        // own, so with no such player online the ban is stored
                                        // silently.
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            // The struck-through divider opens and closes the
                                            // seven-line block, so every ban notice has the same
                                            // frame.
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            // The reason shown is read back from BanManager under
                                            // the same UUID key, not taken from the literal passed
                                            // to ban. It therefore shows whatever the store holds
                                            // after the ban call.
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            // Shows the issuing player's name, the same value that
                                            // was passed to BanManager as the banner.
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            // The Dauer text is written by hand and is not derived
                                            // from the length passed to ban. A change to a length
                                            // must be made here, in the ban call and in both
                                            // reason tables to stay consistent.
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    // Returning here keeps a finished ban from running on into the
                                    // code 11 check below. That check's else branch would
                                    // otherwise print the whole reason list after every successful
                                    // ban.
                                    return true;
                                }
                                // Each code branch ends in return true, so at most one code can
                                // ever match per command.
                                if (args[1].equalsIgnoreCase("2")) {
                                    // 1296000 is 15 × 86400, the number of seconds in the 15 Tage
                                    // shown in this branch's notice and in the reason table.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Skin", 1296000, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            // Must stay in step with the 1296000 passed to ban
                                            // just above.
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §715 Tage");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    // Ends the command once the Skin ban is stored and announced.
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("3")) {
                                    // Werbung uses -1 like the other reasons announced as
                                    // PERMANENT.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Werbung", -1, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("4")) {
                                    // 2592000 is 30 × 86400, the number of seconds in the 30 Tage
                                    // shown in the notice.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Username", 2592000L, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            // Matches the 30 Tage row for code 4 in the reason
                                            // table.
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §730 Tage");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("5")) {
                                    // 259200 is 3 × 86400, the number of seconds in 3 Tage. Code 8
                                    // passes the same number.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bugusing", 259200L, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tage");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("6")) {
                                    // 604800 is 7 × 86400, the number of seconds in the 7 Tage
                                    // shown for Teaming.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Teaming", 604800L, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §77 Tage");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("7")) {
                                    // 43200 is 12 × 3600, the number of seconds in 12 Stunden. It
                                    // is the only length here that is not a whole number of days.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Random killing", 43200L, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            // The notice says Stunden rather than Tage because
                                            // 43200 is half a day.
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §712 Stunden");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("8")) {
                                    // Combat-Logging passes 259200, the same 3-day length as code
                                    // 5, and its notice reads 3 Tage.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Combat-Logging", 259200, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tage");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("9")) {
                                    // Bannumgehung is permanent, so it gets -1 and the notice
                                    // below reads PERMANENT.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bannumgehung", -1, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                if (args[1].equalsIgnoreCase("10")) {
                                    // Radikalismus is also stored with -1 and announced as
                                    // PERMANENT.
                                    BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Radikalismus", -1, player.getName());
                                    for (Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                            all.sendMessage("§8§m====================================");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                            all.sendMessage("§8§m====================================");
                                        }
                                    }
                                    return true;
                                }
                                // Code 11 is the only code with a check beyond banperm. The else
                                // attached to this if catches every argument that matched none of
                                // codes 1 to 11.
                                if (args[1].equalsIgnoreCase("11")) {
                                    // extrembanperm is checked on the issuing player, not on the
                                    // target. A player who holds banperm but not this permission
                                    // can use codes 1 to 10 only.
                                    if (player.hasPermission(BanMuteKickSystem.getInstance().extrembanperm)) {
                                        // Hausverbot is stored with -1, and its notice reads
                                        // PERMANENT.
                                        BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Hausverbot", -1, player.getName());
                                        for (Player all : Bukkit.getOnlinePlayers()) {
                                            if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                                all.sendMessage("§8§m====================================");
                                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + player.getName());
                                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                                all.sendMessage("§8§m====================================");
                                            }
                                        }
                                        // Returns right after the notice. A player without
                                        // extrembanperm skips this and gets noperms instead.
                                        return true;
                                    }
                                    // Without extrembanperm, code 11 stores nothing. Execution
                                    // falls through to the final return true.
                                    player.sendMessage(BanMuteKickSystem.getInstance().noperms);
                                } else {
                                    // Reached when args[1] matches none of the codes, for example
                                    // "12", "0" or "abc". Nothing is stored, and the sender sees
                                    // the table to pick a valid code.
                                    player.sendMessage("§8§m====================================");
                                    // Each row shows reason, length and code in that order. The
                                    // rows must match the branches above, or the table would
                                    // advertise a length the ban does not use.
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cClientmods §8× §7Permanent §8× §c1");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSkin §8× §715 Tage §8× §c2");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cWerbung §8× §7Permanent §8× §c3");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cUsername §8× §730 Tage §8× §c4");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBugusing §8× §73 Tage §8× §c5");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cTeaming §8× §77 Tage §8× §c6");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRandom killing §8× §712 Stunden §8× §c7");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cCombat-Logging §8× §73 Tage §8× §c8");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBannumgehung §8× §7Permanent §8× §c9");
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRadikalismus §8× §7Permanent §8× §c10");
                                    // Code 11 is listed to every permitted player, even one
                                    // without extrembanperm, who would get noperms on using it.
                                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cHausverbot §8× §7Permanent §8× §c11");
                                    player.sendMessage("§8§m====================================");
                                }
                            } else
                                player.sendMessage(BanMuteKickSystem.getInstance().alreadybanned.replace("%player%", name));
                        } catch (Exception ex) {
                            // Any Exception thrown inside the try ends here, not only a failed
                            // name lookup. If getUUID returns null, the following toString throws
                            // a NullPointerException, which also lands here. The sender then sees
                            // playernotfound with the typed name in place of %player%.
                            player.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
                        }
                    } else
                        player.sendMessage(BanMuteKickSystem.getInstance().prefix + BanMuteKickSystem.getInstance().ignoreban.replace("%player%", name));
                } else {
                    // Shown when a permitted player gives a number of arguments other than two,
                    // for example the name alone. It is the same table that an unknown code
                    // produces.
                    player.sendMessage("§8§m====================================");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cClientmods §8× §7Permanent §8× §c1");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSkin §8× §715 Tage §8× §c2");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cWerbung §8× §7Permanent §8× §c3");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cUsername §8× §730 Tage §8× §c4");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBugusing §8× §73 Tage §8× §c5");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cTeaming §8× §77 Tage §8× §c6");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRandom killing §8× §712 Stunden §8× §c7");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cCombat-Logging §8× §73 Tage §8× §c8");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBannumgehung §8× §7Permanent §8× §c9");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRadikalismus §8× §7Permanent §8× §c10");
                    player.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cHausverbot §8× §7Permanent §8× §c11");
                    player.sendMessage("§8§m====================================");
                }
            } else {
                // Sent as the noperms text stands. This branch adds no prefix, unlike the update
                // notice.
                player.sendMessage(BanMuteKickSystem.getInstance().noperms);
            }
        } else {
            // The non-player branch skips the banperm check, the update notice and the
            // unbanbarperm test. Any two arguments from such a sender go straight to the banned
            // check and the ban table.
            if (args.length == 2) {
                // As in the player branch, the typed name is used for the lookup, the stored name
                // and the reply text.
                final String name = args[0];
                try {
                    // If the target is already banned, this branch sends alreadybanned, as the
                    // player branch does.
                    if (!BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
                        if (args[1].equalsIgnoreCase("1")) {
                            // The banner is stored as the literal "System", because there is no
                            // player name to record.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Clientmods", -1, "System");
                            // The non-player sender gets no message of its own on success. Only
                            // online players with notifybanperm are told.
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    // The Von line shows "System", matching the banner string just
                                    // stored.
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("2")) {
                            // Same 15-day length as code 2 in the player branch: 1296000 = 15 ×
                            // 86400 seconds.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Skin", 1296000, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §715 Tage");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("3")) {
                            // Permanent, like its player-branch twin, with -1 as the length.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Werbung", -1, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("4")) {
                            // 2592000 seconds, or 30 days, as in the player branch.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Username", 2592000L, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §730 Tage");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("5")) {
                            // 259200 seconds, or 3 days, the same as code 8.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bugusing", 259200L, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tage");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("6")) {
                            // 604800 seconds, or 7 days.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Teaming", 604800L, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §77 Tage");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("7")) {
                            // 43200 seconds, or 12 hours.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Random killing", 43200L, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §712 Stunden");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("8")) {
                            // Passes 259200L as a long literal where the player branch passes an
                            // int literal. The length, 3 days, is the same.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Combat-Logging", 259200L, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §73 Tage");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("9")) {
                            // Bannumgehung, stored with -1 and announced as PERMANENT.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bannumgehung", -1, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        if (args[1].equalsIgnoreCase("10")) {
                            // Radikalismus, stored with -1 and announced as PERMANENT.
                            BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Radikalismus", -1, "System");
                            for (Player all : Bukkit.getOnlinePlayers()) {
                                if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                    all.sendMessage("§8§m====================================");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                    all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                    all.sendMessage("§8§m====================================");
                                }
                            }
                            return true;
                        }
                        // Code 11 stays gated for non-player senders too, the one permission check
                        // in this branch.
                        if (args[1].equalsIgnoreCase("11")) {
                            // Checked on the CommandSender itself. Whether a given non-player
                            // sender holds extrembanperm depends on how the server grants
                            // permissions to it.
                            if (sender.hasPermission(BanMuteKickSystem.getInstance().extrembanperm)) {
                                BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Hausverbot", -1, "System");
                                for (Player all : Bukkit.getOnlinePlayers()) {
                                    if (all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)) {
                                        all.sendMessage("§8§m====================================");
                                        all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cArt: §7Ban");
                                        all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cGrund: §7" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                                        all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cVon: §7" + "System");
                                        all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cAn: §7" + name);
                                        all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cDauer: §7PERMANENT");
                                        all.sendMessage("§8§m====================================");
                                    }
                                }
                                return true;
                            }
                            // Without extrembanperm nothing is stored. After this reply, control
                            // runs on to the method's final return.
                            sender.sendMessage(BanMuteKickSystem.getInstance().noperms);
                        } else {
                            // Reached for any code other than "1" to "11". This table lists the
                            // same rows as the player-branch table and must be kept in step with
                            // it.
                            sender.sendMessage("§8§m====================================");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cClientmods §8× §7Permanent §8× §c1");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSkin §8× §715 Tage §8× §c2");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cWerbung §8× §7Permanent §8× §c3");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cUsername §8× §730 Tage §8× §c4");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBugusing §8× §73 Tage §8× §c5");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cTeaming §8× §77 Tage §8× §c6");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRandom killing §8× §712 Stunden §8× §c7");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cCombat-Logging §8× §73 Tage §8× §c8");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBannumgehung §8× §7Permanent §8× §c9");
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRadikalismus §8× §7Permanent §8× §c10");
                            // Listed even though the sender may lack extrembanperm.
                            sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cHausverbot §8× §7Permanent §8× §c11");
                            sender.sendMessage("§8§m====================================");
                        }
                    } else
                        sender.sendMessage(BanMuteKickSystem.getInstance().alreadybanned.replace("%player%", name));
                } catch (Exception ex) {
                    // Catches any Exception from the lookup, the banned check, the ban or the
                    // notices. The reply always names the typed player as not found.
                    sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
                }
            } else {
                // A wrong argument count from a non-player sender prints the table and does
                // nothing else.
                sender.sendMessage("§8§m====================================");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cClientmods §8× §7Permanent §8× §c1");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cSkin §8× §715 Tage §8× §c2");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cWerbung §8× §7Permanent §8× §c3");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cUsername §8× §730 Tage §8× §c4");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBugusing §8× §73 Tage §8× §c5");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cTeaming §8× §77 Tage §8× §c6");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRandom killing §8× §712 Stunden §8× §c7");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cCombat-Logging §8× §73 Tage §8× §c8");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cBannumgehung §8× §7Permanent §8× §c9");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cRadikalismus §8× §7Permanent §8× §c10");
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cHausverbot §8× §7Permanent §8× §c11");
                // Closes the table with the same divider that opens it.
                sender.sendMessage("§8§m====================================");
            }
        }
        // Reached after the noperms, reason-list and error paths. Every path through this method
        // returns true, as each has sent its own reply.
        return true;
    }
}
