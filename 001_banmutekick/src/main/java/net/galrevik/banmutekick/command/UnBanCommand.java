/*
 * Implements unban. It resolves a player name to a UUID through UUIDFetcher and, only if
 * BanManager reports an active ban under that UUID string, removes it. Only the UUID lookup and
 * the stored ban are consulted, so the target does not need to be online. On success, every online
 * player with the unban-notify permission gets an alert naming the sender, or the system for
 * non-player senders. Non-player senders also get a direct confirmation. No exception handling
 * surrounds the lookup, so a failure there propagates out of execute.
 */
package net.galrevik.banmutekick.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.BanMuteKickSystem;
import net.galrevik.banmutekick.manager.BanManager;
import net.galrevik.banmutekick.utils.UUIDFetcher;
import net.galrevik.banmutekick.utils.UpdateChecker;

public class UnBanCommand extends Command {

    public UnBanCommand(String name) {
        // The registered name is fixed to unban; the constructor parameter is ignored.
        super("unban");

    }

    /**
     * Suppresses the deprecation warning for the plain String sendMessage overload used
     * throughout.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void execute(CommandSender sender, String[] args) {

        if(sender instanceof ProxiedPlayer) {
            ProxiedPlayer p = (ProxiedPlayer) sender;

            if(p.hasPermission(BanMuteKickSystem.getInstance().unbanperm)) {

                // The update notice is shown only to permitted players, and before the argument
                // count is checked.
                if (BanMuteKickSystem.getInstance().sendupdatenotify) {
                    if (UpdateChecker.UpdateVerfügbar == true) {
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cEs ist eine neuere Version verfügbar:");
                        p.sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/66613/");
                    }
                }

                // Exactly one argument, the player name, is accepted.
                if(args.length == 1) {

                        String name = args[0];

                    // isBanned is checked first, so a name without an active ban gets the
                    // notbanned message and unban is never called for it.
                    if (BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
                        BanManager.unban(UUIDFetcher.getUUID(name).toString());

                        // The player who ran the command gets no direct confirmation here. They
                        // see the alert only if they also hold the unban-notify permission.
                        for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                            if(all.hasPermission(BanMuteKickSystem.getInstance().notifyunbanperm)) {

                                all.sendMessage("§8§m====================================");
                                all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Der Spieler §c" + name + " §7wurde von §c" + p.getName() + " §7entbannt!");
                                all.sendMessage("§8§m====================================");
                            }
                        }
                    } else {
                        // The %player% placeholder is filled with the name exactly as typed.
                        p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
                    }

                } else {
                    p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cFalsch: §7/unban <Name>");
                }

            } else {
                p.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().noperms);
            }

        } else {

            // The non-player path has no permission check and no update notice.
            if(args.length == 1) {

                    String name = args[0];

                if (BanManager.isBanned(UUIDFetcher.getUUID(name).toString())) {
                    BanManager.unban(UUIDFetcher.getUUID(name).toString());
                    // Unlike the player path, this sender is told directly, and then the broadcast
                    // names the system as the one who lifted the ban.
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Du hast den Spieler §c" + name + " §7entbannt!");
                    for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()) {
                        if(all.hasPermission(BanMuteKickSystem.getInstance().notifyunbanperm)) {

                            all.sendMessage("§8§m====================================");
                            all.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§7Der Spieler §c" + name + " §7wurde von §cSystem §7entbannt!");
                            all.sendMessage("§8§m====================================");
                        }
                    }
                } else {
                    sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + BanMuteKickSystem.getInstance().notbanned.replace("%player%", name));
                }

            } else {
                // Any argument count other than one prints the usage line.
                sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix() + "§cFalsch: §7/unban <Name>");
            }

    }

    }

}
