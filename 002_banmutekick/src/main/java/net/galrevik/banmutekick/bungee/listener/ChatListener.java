/*
 * Stops chat from muted players. Each chat line that is not a command is checked against
 * MuteManager. While the mute runs, the message is cancelled and the reason and remaining time are
 * shown. Once the stored end has passed, the mute row is deleted and the line goes through.
 */
package net.galrevik.banmutekick.bungee.listener;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;
import net.galrevik.banmutekick.bungee.manager.MuteManager;

public class ChatListener implements Listener {

    /**
     * Commands pass; the chat of a muted player is cancelled, and an expired mute is lifted.
     */
    @SuppressWarnings("deprecation")
    @EventHandler
    public void onChat(ChatEvent e) {
        // Commands return before any database lookup, so a muted player can still run commands.
        if (e.isCommand()) {
            return;
        }
        ProxiedPlayer player = (ProxiedPlayer) e.getSender();
        String uuid = player.getUniqueId().toString();
        // Each call here reads the mutedplayers table again: ismuted, getEnd, getReason and
        // getReamainingTime each go through BanManager.get.
        if (MuteManager.ismuted(uuid)) {
            long current = System.currentTimeMillis();
            // getEnd found a row just above, so the Long it returns unboxes to a real end in
            // milliseconds.
            long end = MuteManager.getEnd(uuid);
            // Here | evaluates both sides. A future end or -1 (permanent) keeps the mute: an end
            // of now plus 60000 cancels the line, while an end of 1 falls to the else branch.
            if ((current < end) | (end == -1)) {
                e.setCancelled(true);
                player.sendMessage("§8§m====================================");
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + MuteManager.getReason(uuid));
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cDauer: §7" + MuteManager.getReamainingTime(uuid));
                player.sendMessage("§8§m====================================");
            } else {
                // The event stays uncancelled, so the message that found the mute expired is still
                // delivered.
                MuteManager.unmute(uuid);
            }
        }
    }
}
