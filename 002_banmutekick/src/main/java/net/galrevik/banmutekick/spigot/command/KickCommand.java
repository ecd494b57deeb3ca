/*
 * Handles /kick <name> <reason...>: an online target is disconnected with the configured kick
 * text. Every online player holding the kick-notify permission then gets a framed notice naming
 * the kicker and the reason. A player sender needs the kick permission and cannot kick a target
 * holding the exempt permission. A non-player sender has neither restriction and is shown as
 * System in the notice.
 */
package net.galrevik.banmutekick.spigot.command;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;
import net.galrevik.banmutekick.spigot.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			final Player player = (Player)sender;
			if(player.hasPermission(BanMuteKickSystem.getInstance().kickperm)) {
				if(BanMuteKickSystem.getInstance().sendupdatenotify) {
					if(UpdateChecker.UpdateVerfügbar) {
						player.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cEs ist eine neuere Version verfügbar:");
						player.sendMessage(BanMuteKickSystem.getInstance().prefix+"§chttps://www.spigotmc.org/resources/72126/");
					}
				}
				// At least two arguments are required: the target name followed by one or more
				// reason words.
				if(args.length > 1) {
					// Bukkit.getPlayer only finds players who are currently online, so an offline
					// name yields null and leads to the not-found message.
					final Player target = Bukkit.getPlayer(args[0]);
					String msg ="";
					// Joins args[1..] with a space after each word, so {"Alex","spam","links"}
					// gives the reason "spam links " with a trailing space.
					for(int i =1; i<args.length; i++) {
						msg +=args[i]+" ";
					}
					if(target != null) {
						if(!target.hasPermission(BanMuteKickSystem.getInstance().unkickbarperm)) {
							// The reason fills %grund% and the configured network name fills
							// %netzwerk% in the kick screen text.
							target.kickPlayer(BanMuteKickSystem.getInstance().kickmsg.replace("%grund%",msg).replaceAll("%netzwerk%",BanMuteKickSystem.getInstance().netzwerkname));
							// The kicker also receives the notice if they hold the notify
							// permission.
							for(Player team : Bukkit.getOnlinePlayers()) {
								if(team.hasPermission(BanMuteKickSystem.getInstance().notifykickperm)) {
									team.sendMessage("§8§m====================================");
									team.sendMessage(BanMuteKickSystem.getInstance().prefix+"§c"+player.getName()+"§7 hat den Spieler §c"+target.getName()+" §7gekickt!");
									team.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+msg);
									team.sendMessage("§8§m====================================");
								}
							}
						}else {
							player.sendMessage(BanMuteKickSystem.getInstance().prefix+BanMuteKickSystem.getInstance().ignorekick.replace("%player%",target.getName()));
						}
					}else {
						player.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%",args[0]));
					}
				}else {
					player.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§cFalsch: §7/kick <Spieler> <Grund>");
				}
			}else {
				player.sendMessage(BanMuteKickSystem.getInstance().noperms);
			}
		}else {
			if(args.length > 1) {
				final Player target = Bukkit.getPlayer(args[0]);
				String msg ="";
				for(int i =1; i<args.length; i++) {
					msg +=args[i]+" ";
				}
				if(target != null) {
					// There is no exemption check in this branch, so the console can kick players
					// who hold the exempt permission.
					target.kickPlayer(BanMuteKickSystem.getInstance().kickmsg.replace("%grund%",msg).replaceAll("%netzwerk%",BanMuteKickSystem.getInstance().netzwerkname));
					for(Player team : Bukkit.getOnlinePlayers()) {
						if(team.hasPermission(BanMuteKickSystem.getInstance().notifykickperm)) {
							team.sendMessage("§8§m====================================");
							team.sendMessage(BanMuteKickSystem.getInstance().prefix+"§7Das §cSystem§7 hat den Spieler §c"+target.getName()+" §7gekickt!");
							team.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+msg);
							team.sendMessage("§8§m====================================");
						}
					}
				}else {
					sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", args[0]));
				}
			}else {
				sender.sendMessage(BanMuteKickSystem.getInstance().getPrefix()+"§cFalsch: §7/kick <Spieler> <Grund>");
			}
		}
		return true;
	}
}
