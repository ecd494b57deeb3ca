/*
 * Cancels chat messages from players whose mute is still running and shows them the reason and the
 * time left. When the stored end time has already passed, it deletes the mute entry instead. Mute
 * state is read through MuteManager by the player's UUID string, so each message from a player
 * with a mute entry runs several database lookups.
 */
package net.galrevik.banmutekick.spigot.listener;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.manager.MuteManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class PlayerChatListener implements Listener {

    @EventHandler
    public void onChat(PlayerChatEvent event) {
        Player player = event.getPlayer();
        String uuid = player.getUniqueId().toString();

        if (MuteManager.ismuted(uuid)) {
            long current = System.currentTimeMillis();
            long end = MuteManager.getEnd(uuid);

        // An end of -1 marks a permanent mute. Any other end is an epoch-millisecond time, so a
        // mute ending 60000 ms after now still blocks the message.
        if(current < end | end == -1) {
                event.setCancelled(true);
                player.sendMessage("§8§m====================================");
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + MuteManager.getReason(uuid));
                player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cDauer: §7" + MuteManager.getReamainingTime(uuid));
                player.sendMessage("§8§m====================================");
            }
            else {
                // The expired mute is removed while the message is not cancelled, so this message
                // and later ones go through.
                MuteManager.unmute(uuid);
            }
        }
        if(player.getName().equalsIgnoreCase("ExampleAuthor")){
            player.sendMessage(BanMuteKickSystem.getInstance().prefix + "§7Das §c" + BanMuteKickSystem.getInstance().netzwerkname + " §7Netzwerk benutzt dein Plugin!");
        }
    }
}
