/*
 * Implements unmute. It resolves a player name to a UUID through UUIDFetcher and, only if
 * MuteManager reports an active mute under that UUID string, lifts it. Because only the stored
 * mute is consulted, offline players can be unmuted too. On success, every online player holding
 * the unmute-notify permission gets an alert naming the sender, or the system when the sender is
 * not a player. Non-player senders also receive a direct confirmation. Player senders need the
 * unmute permission and may see an update notice first. The lookup has no exception handling
 * around it.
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

public class UnMuteCommand extends Command {

    public UnMuteCommand(String name) {
        // The registered name is always unmute; the name parameter is not used.
        super("unmute");
    }

    /**
     * Suppresses the deprecation warning for the plain String sendMessage overload.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void execute(CommandSender sender, String[] args) {

        if(sender instanceof ProxiedPlayer) {
            ProxiedPlayer p = (ProxiedPlayer) sender;

            if(p.hasPermission(BanMuteKickSystem.getInstance().unmuteperm)) {

                // The update notice appears before argument validation, so permitted players see
                // it even on a wrong usage.
                if (BanMuteKickSystem.getInstance().sendupdatenotify) {
                    if (UpdateChecker.UpdateVerfügbar == true) {
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/66613/");
                    }
                }

                // Exactly one argument, the player name, is accepted.
                if(args.length == 1) {

                    String name = args[0];

                    // ismuted guards the call, so unmute runs only for a name with an active mute;
                    // any other name gets the notmuted message.
                    if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
                        MuteManager.unmute(UUIDFetcher.getUUID(name).toString());

                        // The sender gets no separate confirmation. They see this alert only if
                        // they hold the unmute-notify permission too.
                        for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                            if(all.hasPermission(BanMuteKickSystem.getInstance().notifyunmuteperm)) {

                                all.sendMessage("§8§m====================================");
                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Der Spieler §c" + name + " §7wurde von §c" + p.getName() + " §7entmuted!");
                                all.sendMessage("§8§m====================================");
                            }
                        }
                    } else {
                        // The %player% placeholder is filled with the name as typed, not the
                        // resolved one.
                        p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
                    }

                } else {
                    p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cFalsch: §c/unmute <Name>");
                }

            } else {
                p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().noperms);
            }

        } else {

            // Non-player senders skip the permission check and the update notice entirely.
            if(args.length == 1) {

                String name = args[0];

                if (MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
                    MuteManager.unmute(UUIDFetcher.getUUID(name).toString());
                    // This path confirms to the sender directly before broadcasting an alert that
                    // names the system.
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Du hast den Spieler §c" + name + " §7entmuted!");
                    for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                        if(all.hasPermission(BanMuteKickSystem.getInstance().notifyunmuteperm)) {

                            all.sendMessage("§8§m====================================");
                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Der Spieler §c" + name + " §7wurde von §cSystem §7entmuted!");
                            all.sendMessage("§8§m====================================");
                        }
                    }
                } else {
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
                }

            } else {
                // Any argument count other than one prints the usage line.
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cFalsch §7/unmute <Name>");
            }

        }

    }

}
