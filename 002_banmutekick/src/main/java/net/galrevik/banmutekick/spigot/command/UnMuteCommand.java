/*
 * Handles /unmute <name>: the name is resolved to a UUID, and if MuteManager reports that UUID as
 * muted, the mute is removed. Online players with the unmute-notify permission then get a notice.
 * A player sender needs the unmute permission and may see the update notice first. Other senders
 * skip both steps, receive a direct confirmation, and appear as System in the notice.
 */
package net.galrevik.banmutekick.spigot.command;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.manager.MuteManager;
import net.galrevik.banmutekick.spigot.utils.UUIDFetcher;
import net.galrevik.banmutekick.spigot.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnMuteCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {
		if(sender instanceof Player) {
			final Player player = (Player)sender;
			if(player.hasPermission(BanMuteKickSystem.getInstance().unmuteperm)) {
				if(BanMuteKickSystem.getInstance().sendupdatenotify) {
					if(UpdateChecker.UpdateVerfügbar) {
						player.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cEs ist eine neuere Version verfügbar:");
						player.sendMessage(BanMuteKickSystem.getInstance().prefix+"§chttps://www.spigotmc.org/resources/72126/");
					}
				}
				if(args.length == 1) {
					final String name = args[0];
					// The mute state is checked before unmuting, so a name that is not muted gets
					// the not-muted message. Each manager call fetches the UUID again, and with no
					// try here, an exception from the lookup leaves onCommand.
					if(MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
						MuteManager.unmute(UUIDFetcher.getUUID(name).toString());
						// A player sender sees the result only through this broadcast, and only if
						// they hold the notify permission themselves.
						for(Player all : Bukkit.getOnlinePlayers()) {
							if(all.hasPermission(BanMuteKickSystem.getInstance().notifyunmuteperm)) {
								all.sendMessage("§8§m====================================");
								all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Der Spieler §c"+name+" §7wurde von §c"+player.getName()+" §7entmuted!");
								all.sendMessage("§8§m====================================");
							}
						}
					}else {
						player.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%",name));
					}
				}else {
					player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§cFalsch: §c/unmute <Name>");
				}
			}else {
				player.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		}else {
			if(args.length == 1) {
				final String name = args[0];
				if(MuteManager.ismuted(UUIDFetcher.getUUID(name).toString())) {
					MuteManager.unmute(UUIDFetcher.getUUID(name).toString());
					// The direct confirmation is needed because the broadcast loop covers only
					// online players, not the console.
					sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Du hast den Spieler §c"+name+" §7entmuted!");
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(all.hasPermission(BanMuteKickSystem.getInstance().notifyunmuteperm)) {
							all.sendMessage("§8§m====================================");
							all.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§7Der Spieler §c"+name+" §7wurde von §cSystem §7entmuted!");
							all.sendMessage("§8§m====================================");
						}
					}
				}else {
					sender.sendMessage(BanMuteKickSystem.getInstance().notmuted.replace("%player%", name));
				}
			}else {
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§cFalsch §7/unmute <Name>");
			}
		}
		// Always true, so Bukkit's own usage text is never shown; the usage lines above cover
		// wrong argument counts.
		return true;
	}

}
