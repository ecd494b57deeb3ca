/*
 * Checks each login's UUID against the ban and mute tables. An active or permanent ban cancels the
 * login, with BanManager.getScreen as the reason, and an expired ban row is deleted. An expired
 * mute is deleted here too, so the chat check later finds no row.
 */
package net.galrevik.banmutekick.bungee.listener;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.galrevik.banmutekick.bungee.manager.BanManager;
import net.galrevik.banmutekick.bungee.manager.MuteManager;

public class PreLoginListener implements Listener {

    /**
     * A banned player's login is cancelled with the ban screen; an expired ban or mute is lifted.
     */
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onLogin(LoginEvent event) {
        String uuid = event.getConnection().getUniqueId().toString();

        if(BanManager.isBanned(uuid)) {
            long current = System.currentTimeMillis();
            long end = BanManager.getEnd(uuid);

            // | evaluates both sides; an end of -1 counts as an active ban.
            if(current < end | end == -1) {
                event.setCancelled(true);
                event.setCancelReason(BanManager.getScreen(uuid));
            }
            else {
                BanManager.unban(uuid);
            }
        }
        if(MuteManager.ismuted(uuid)) {
            long end = MuteManager.getEnd(uuid);
            // Only mutes that have expired and are not permanent are removed; an active mute stays
            // for the chat check.
            if(System.currentTimeMillis() >= end && end != -1) {
                MuteManager.unmute(uuid);
            }
        }
    }
}
