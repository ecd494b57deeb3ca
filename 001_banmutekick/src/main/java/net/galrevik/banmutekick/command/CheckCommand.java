/*
 * Implements the proxy command check. For a player name it reports whether that player is banned
 * and whether muted, and for each it gives the reason, remaining time and issuer. The name is
 * resolved to a UUID through UUIDFetcher, and the UUID's string form is the key passed to every
 * BanManager and MuteManager query. Player senders need the configured check permission and may
 * first see an update notice. Console and other non-player senders skip both checks and get the
 * same report. Messages, the prefix and permission nodes are read from the BanMuteKickSystem
 * singleton on each use.
 */
package net.galrevik.banmutekick.command;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.BanMuteKickSystem;
import net.galrevik.banmutekick.manager.BanManager;
import net.galrevik.banmutekick.manager.MuteManager;
import net.galrevik.banmutekick.utils.UUIDFetcher;
import net.galrevik.banmutekick.utils.UpdateChecker;

/**
 * Registered with the framework without a permission, so access is checked inside execute, and
 * only for player senders.
 */
public class CheckCommand extends Command {

    /**
     * The name parameter is not passed on, so the command is always registered as check, whatever
     * the caller supplies.
     */
    public CheckCommand(String name) {
        super("check");
    }

    /**
     * The sendMessage calls below use the plain String overload, which the proxy API marks
     * deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void execute(CommandSender sender, String[] args) {

        // Both branches build the same report. Players first pass the permission check and the
        // update notice; any other sender goes straight to argument handling.
        if(sender instanceof ProxiedPlayer) {
            ProxiedPlayer p = (ProxiedPlayer) sender;

            if(p.hasPermission(BanMuteKickSystem.getInstance().checkperm)) {

                // The notice appears only when the config flag is on and UpdateChecker has set its
                // flag. It runs before argument validation, so it also shows on a wrong usage.
                if (BanMuteKickSystem.getInstance().sendupdatenotify) {
                    if (UpdateChecker.UpdateVerfügbar == true) {
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/66613/");
                    }
                }

                // Exactly one argument is accepted. Zero, two or more arguments give the usage
                // line instead.
                if(args.length == 1) {

                    // Any exception thrown by the lookups or manager calls below is caught and
                    // reported as player not found.
                    try {
                        String name = args[0];

                        p.sendMessage("§8§m====================================");
                        p.sendMessage("");
                        p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Info über den Spieler §c" + name + ":");
                        p.sendMessage("");
                        // Each manager call resolves the name to a UUID again. For example, a
                        // player who is both banned and muted costs eight getUUID calls for one
                        // report: one check plus three detail lines, for each of the two sections.
                        if (BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Dieser Spieler ist gebannt!");
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Grund: §c" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Verbleibende Zeit§8: §c" + BanManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Gebannt von§8: §c" + BanManager.getBanner(UUIDFetcher.getUUID(name).toString()));
                        } else {
                            // The %player% placeholder is filled with the name exactly as the
                            // sender typed it.
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
                        }
                        p.sendMessage("");
                        // The mute section runs whatever the ban result was, so one report can
                        // show a player as both banned and muted.
                        if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Dieser Spieler ist gemutet!");
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Grund: §c" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Verbleibende Zeit§8: §c" + MuteManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Gebannt von§8: §c" + MuteManager.getMuter(UUIDFetcher.getUUID(name).toString()));
                        } else {
                            p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
                        }
                        p.sendMessage("");
                        p.sendMessage("§8§m====================================");
                    } catch (Exception ex) {
                        p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
                        p.sendMessage("§8§m====================================");
                    }
                } else {
                    p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cFalsch: §7/check <Spieler>");
                }

            } else {
                // Senders without the check permission get only the configured noperms text; no
                // update notice and no report.
                p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().noperms);
            }

        } else {
            // The non-player path needs no permission and shows no update notice, but otherwise
            // sends the same report with the same failure handling.
            if(args.length == 1) {

                try {
                    String name = args[0];

                    sender.sendMessage("§8§m====================================");
                    sender.sendMessage("");
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Info über den Spieler §c" + name + ":");
                    sender.sendMessage("");
                    if (BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Dieser Spieler ist gebannt!");
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Grund: §c" + BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Verbleibende Zeit§8: §c" + BanManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Gebannt von§8: §c" + BanManager.getBanner(UUIDFetcher.getUUID(name).toString()));
                    } else {
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
                    }
                    sender.sendMessage("");
                    if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Dieser Spieler ist gemutet!");
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Grund: §c" + MuteManager.getReason(UUIDFetcher.getUUID(name).toString()));
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Verbleibende Zeit§8: §c" + MuteManager.getReamainingTime(UUIDFetcher.getUUID(name).toString()));
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Gebannt von§8: §c" + MuteManager.getMuter(UUIDFetcher.getUUID(name).toString()));
                    } else {
                        sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
                    }
                    sender.sendMessage("");
                    sender.sendMessage("§8§m====================================");
                } catch (Exception ex) {
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
                    sender.sendMessage("§8§m====================================");
                }
            } else {
                // Any argument count other than one gets the usage line.
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cFalsch: §7/check <Spieler>");
            }

        }

    }

}
