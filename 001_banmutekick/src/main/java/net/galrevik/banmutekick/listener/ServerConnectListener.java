/*
 * On each proxy server connect, looks up the player's UUID in the ban and then the mute records
 * kept by BanManager and MuteManager. An active ban cancels the connection and disconnects the
 * player with the reason, the remaining time and the forum address. An expired ban is removed and
 * the player is told. A mute never blocks the connection: an active one is reported in chat, and
 * an expired one is removed and announced.
 */
package net.galrevik.banmutekick.listener;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;
import net.galrevik.banmutekick.BanMuteKickSystem;
import net.galrevik.banmutekick.manager.BanManager;
import net.galrevik.banmutekick.manager.MuteManager;

public class ServerConnectListener implements Listener {

    /**
     * HIGHEST priority makes this handler run after lower-priority listeners of the same event, so
     * its cancel decision comes last among them.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPostLogin(ServerConnectEvent e) {
        ProxiedPlayer player = e.getPlayer();
        // Every lookup uses the UUID string as its key, so a changed player name keeps its
        // records.
        if (BanManager.isBanned(player.getUniqueId().toString())) {
            long current = System.currentTimeMillis();
            long end = BanManager.getEnd(player.getUniqueId().toString());
            // an end of -1 marks a permanent ban
            if ((current < end) | (end == -1)) {
                e.setCancelled(true);
                player.disconnect("§7Du wurdest vom §c" + BanMuteKickSystem.getInstance().netzwerkname + "§7Netzwerk gebannt§n" + "\n" + "§7Grund: §c" + BanManager.getReason(player.getUniqueId().toString()) + "\n" + "§7Verbleibende Zeit: §c" + BanManager.getReamainingTime(player.getUniqueId().toString()) + "§2" + "\n\n" + "§7Einen §cEntbannungsantrag §7kannst du im §cForum §7unter §c" + BanMuteKickSystem.getInstance().websiteorforum + " §7schreiben");
            } else {
                // This branch only runs for a ban whose end has passed, so removing it lets the
                // player through and skips this check next time.
                BanManager.unban(player.getUniqueId().toString());
                player.sendMessage("§8§m====================================");
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Dein §cBan §7ist abgelaufen!");
                player.sendMessage("§8§m====================================");
            }

        }
        // This check runs whether or not the ban branch cancelled the connection.
        if (MuteManager.ismuted(player.getUniqueId().toString())) {
            long current = System.currentTimeMillis();
            long end = MuteManager.getEnd(player.getUniqueId().toString());
            if ((current < end) | (end == -1)) {
                player.sendMessage("§8§m====================================");
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cDu bist gemutet!");
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + MuteManager.getReason(player.getUniqueId().toString()));

                // A remaining time of "-1" is shown as Permanent instead of being printed raw.
                if (!MuteManager.getReamainingTime(player.getUniqueId().toString()).equalsIgnoreCase("-1")) {
                    player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cVerbleibende Zeit: §7" + MuteManager.getReamainingTime(player.getUniqueId().toString()));
                } else {
                    player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cVerbleibende Zeit: §7Permanent");
                }
                player.sendMessage("§8§m====================================");
            } else {
                // A past end here clears the mute record, so it is announced as expired only once.
                MuteManager.unmute(player.getUniqueId().toString());
                player.sendMessage("§8§m====================================");
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Dein §cMute §7ist abgelaufen!");
                player.sendMessage("§8§m====================================");
            }
        }
    }
}
