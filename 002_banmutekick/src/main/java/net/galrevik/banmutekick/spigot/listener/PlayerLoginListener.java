/*
 * Checks each login attempt in three steps. It refuses addresses that IPManager reports as VPN,
 * and it refuses players with a running ban, showing the reason, the remaining time and where to
 * appeal. It also deletes ban and mute entries whose end time has passed. Ban and mute state come
 * from BanManager and MuteManager, keyed by the player's UUID string.
 */
package net.galrevik.banmutekick.spigot.listener;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.manager.BanManager;
import net.galrevik.banmutekick.spigot.manager.IPManager;
import net.galrevik.banmutekick.spigot.manager.MuteManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class PlayerLoginListener implements Listener {

    @EventHandler
    public void onPostLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        String uuid = player.getUniqueId().toString();

        // There is no early return after this refusal, so the ban check below can still call
        // disallow and replace the result and message set here.
        if(IPManager.isVPN(event.getAddress().getHostAddress())) {
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, BanMuteKickSystem.getInstance().vpnkickmsg.replaceAll("%netzwerk%", BanMuteKickSystem.getInstance().netzwerkname));
        }

        if(BanManager.isBanned(uuid)) {
            long current = System.currentTimeMillis();
            long end = BanManager.getEnd(uuid);

            // -1 means a permanent ban. Otherwise the ban holds while the current
            // epoch-millisecond time is before the stored end.
            if(current < end | end == -1) {
                event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "§7Du wurdest vom §c"+ BanMuteKickSystem.getInstance().netzwerkname+"§7Netzwerk gebannt§n\n"
                + "§7Grund: §c" + BanManager.getReason(uuid) + "\n"
                + "§7Verbleibende Zeit: §c" + BanManager.getReamainingTime(uuid) +"§2\n\n"
                + "§7Einen §cEntbannungsantrag §7kannst du im §cForum §7unter §c" + BanMuteKickSystem.getInstance().websiteorforum + " §7schreiben");
            }
            else {
                // Deleting an expired ban lets the login continue, unless the VPN check already
                // refused it.
                BanManager.unban(uuid);
            }
        }
        // At login only the expiry matters: a running mute leaves the login untouched, while an
        // expired mute entry is deleted.
        if(MuteManager.ismuted(uuid)) {
            long current = System.currentTimeMillis();
            long end = MuteManager.getEnd(uuid);
            if(current < end | end == -1) {

            }
            else {
                MuteManager.unmute(uuid);
            }
        }
    }
}
