/*
 * Implements kick, with the alias kicken. It disconnects an online player using the configured
 * kick message with the given reason filled in, then alerts every online player who holds the
 * kick-notify permission. The target is looked up only among players connected to the proxy, so an
 * offline name gives the player-not-found message. Player senders need the kick permission, may
 * see an update notice, and cannot kick targets holding the exemption permission. Non-player
 * senders skip the permission and exemption checks and are named as the system in alerts.
 */
package net.galrevik.banmutekick.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.BanMuteKickSystem;
import net.galrevik.banmutekick.utils.UpdateChecker;

public class KickCommand extends Command {

    public KickCommand(String name) {
        // The null permission leaves all access checks to execute, and kicken is registered as an
        // alias. The name parameter is not used.
        super("kick", null, "kicken");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if(sender instanceof ProxiedPlayer) {
            ProxiedPlayer p = (ProxiedPlayer) sender;

            if(p.hasPermission(BanMuteKickSystem.getInstance().kickperm)) {

                // The update notice comes before argument validation, so it shows on every
                // permitted use, including a wrong usage.
                if (BanMuteKickSystem.getInstance().sendupdatenotify) {
                    if (UpdateChecker.UpdateVerfügbar == true) {
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/66613/");
                    }
                }

                // At least two arguments are needed: the target name, then one or more words of
                // reason.
                if(args.length > 1) {

                    ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);

                    String msg = "";

                    // Appends every reason word followed by a space. For example, the arguments
                    // Steve spam links give the reason "spam links " with a trailing space, and
                    // that exact string goes into both the kick message and the alerts.
                    for (int i = 1; i < args.length; i++) {
                        msg += args[i] + " ";
                    }

                    if(target != null) {
                        // An exempt target is not kicked. The sender gets the ignorekick message
                        // instead, and no alert is sent.
                        if (!target.hasPermission(BanMuteKickSystem.getInstance().unkickbarperm)) {
                            // %grund% is filled with the reason and %netzwerk% with the configured
                            // network name before the target is disconnected.
                            target.disconnect(BanMuteKickSystem.getInstance().kickmsg.replace("%grund%", msg).replaceAll("%netzwerk%", BanMuteKickSystem.getInstance().netzwerkname));

                            // The alert goes to every online holder of the notify permission, the
                            // sender included if they hold it. The target's name is read from the
                            // target object captured before the disconnect.
                            for (ProxiedPlayer team : BungeeCord.getInstance().getPlayers()) {
                                if (team.hasPermission(BanMuteKickSystem.getInstance().notifykickperm)) {

                                    team.sendMessage("§8§m====================================");
                                    team.sendMessage(BanMuteKickSystem.getInstance().prefix + "§c" + p.getName() + "§7 hat den Spieler §c" + target.getName() + " §7gekickt!");
                                    team.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + msg);
                                    team.sendMessage("§8§m====================================");
                                }
                            }
                        } else {
                            p.sendMessage(BanMuteKickSystem.getInstance().prefix + BanMuteKickSystem.getInstance().ignorekick.replace("%player%", target.getName()));
                        }
                    } else {
                        p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
                    }

                } else {
                    p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() +  "§cFalsch: §7/kick <Spieler> <Grund>");
                }

            } else {
                p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().noperms);
            }

        } else {
            // Non-player senders have no exemption check, so any online target named here is
            // disconnected.
            if (args.length > 1) {

                ProxiedPlayer target = BungeeCord.getInstance().getPlayer(args[0]);
                String msg = "";

                for (int i = 1; i < args.length; i++) {
                    msg += args[i] + " ";
                }

                if(target != null) {
                    target.disconnect(BanMuteKickSystem.getInstance().kickmsg.replace("%grund%", msg).replaceAll("%netzwerk%", BanMuteKickSystem.getInstance().netzwerkname));

                    // Alerts from this path name the system as the kicker, because there is no
                    // player name to show.
                    for (ProxiedPlayer teams : BungeeCord.getInstance().getPlayers()) {
                        if (teams.hasPermission(BanMuteKickSystem.getInstance().notifykickperm)) {

                            teams.sendMessage("§8§m====================================");
                            teams.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Das §cSystem§7 hat den Spieler §c" + target.getName() + " §7gekickt!");
                            teams.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + msg);
                            teams.sendMessage("§8§m====================================");
                        }
                    }
                } else {
                    // An offline or unknown name only produces the not-found message; nothing is
                    // disconnected.
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
                }

            } else {
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() +  "§cFalsch: §7/kick <Spieler> <Grund>");
            }
        }

    }

}
