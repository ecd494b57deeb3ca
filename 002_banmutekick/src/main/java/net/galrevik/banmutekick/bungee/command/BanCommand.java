/*
 * Handles the ban command on a BungeeCord proxy. The sender names a player and a numbered reason
 * code; the code looks up the player's UUID, refuses if a ban already exists, stores a ban with a
 * fixed reason text and duration through BanManager, and then sends a formatted notice to every
 * online player holding the notify permission. A player sender needs the ban permission, may first
 * get an update hint, and cannot ban an online target that holds the exemption permission. Any
 * other sender, such as the console, goes straight to argument handling and is recorded as System.
 * Permission names, messages and the prefix are read from the shared BanMuteKickSystem instance on
 * each use.
 */
package net.galrevik.banmutekick.bungee.command;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;
import net.galrevik.banmutekick.bungee.manager.BanManager;
import net.galrevik.banmutekick.bungee.utils.UUIDFetcher;
import net.galrevik.banmutekick.bungee.utils.UpdateChecker;

/**
 * Registered with the proxy as a Command. The proxy calls execute with the words typed after the
 * command label, already split into the args array.
 */
public class BanCommand extends Command {
	
	/**
	 * The proxy matches this command under the label ban, which is the literal handed to super
	 * here.
	 */
	public BanCommand(String name) {
		super("ban");
	}

	/**
	 * The String overload of sendMessage is marked deprecated in the BungeeCord API in favour of
	 * chat components, and every message in this method uses that overload.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void execute(CommandSender sender, String[] args) {
		// Only in-game players take this path, and this instanceof test makes the cast on the next
		// line valid.
		if(sender instanceof ProxiedPlayer){
			ProxiedPlayer p = (ProxiedPlayer) sender;
		// A player without the ban permission only gets the noperms message from the matching else
		// branch, and no arguments are looked at.
		if(p.hasPermission(BanMuteKickSystem.getInstance().banperm)){
			
			// The hint goes out on every call from a permitted player, before the arguments are
			// checked, so it also comes before the code table or an error. It needs both the
			// config switch and the flag set by UpdateChecker.
			if(BanMuteKickSystem.getInstance().sendupdatenotify){
				if(UpdateChecker.UpdateVerfügbar){
					// Both hint lines carry the configured prefix and go only to the issuing
					// player, not to holders of the notify permission.
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cEs ist eine neuere Version verfügbar:");
					p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§chttps://www.spigotmc.org/resources/72126/");
				}
			}
		
		// args[0] is the player name and args[1] the reason code. With zero, one, or three or more
		// arguments, control skips this block and reaches the code table after it.
		if(args.length == 2){
			String name = args[0];
			// getPlayer only finds players currently connected to the proxy, so target is null for
			// an offline name.
			ProxiedPlayer target = BanMuteKickSystem.getInstance().getProxy().getPlayer(name);
			// offline targets have no exemption check and are resolved by UUID below
			if(target == null || !target.hasPermission(BanMuteKickSystem.getInstance().unbanbarperm)){
				// Every step that needs the UUID is inside this try. If the lookup throws, or
				// returns null so that toString throws, the catch reports the name as not found.
				// The UUID string is the key passed to isBanned, ban and getReason.
				try{
				// An existing ban is never overwritten. A player who is already banned gets the
				// alreadybanned message from the else branch instead, whatever code was given.
				if(!BanManager.isBanned(UUIDFetcher.getUUID(name).toString())){
			// Code 1, Clientmods. It is stored with a duration of -1, which the notice pairs with
			// the PERMANENT label, as do codes 3, 9, 10 and 11.
			if(args[1].equalsIgnoreCase("1")){
				// The acting player's name is stored as the issuer. The console path stores the
				// literal System in this slot instead.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Clientmods", -1, p.getName());
				// Goes to every online player with the notify permission. That can include the
				// issuing player and, if still online, the banned player; everyone else sees
				// nothing.
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						// The reason is read back from BanManager instead of reusing the literal
						// passed to ban, so this line relies on ban having stored it first.
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						// The duration label is a fixed string written next to each code and is
						// not computed from the value passed to ban. The two must be changed
						// together.
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				// Returning here stops the later code tests and keeps control from reaching the
				// code table after the last branch.
				return;
			}
			// Code 2, Skin. The value 1296000 equals 15 × 86400, the number of seconds in the 15
			// days printed as the duration.
			if(args[1].equalsIgnoreCase("2")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Skin", 1296000, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §715 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 3, Werbung, is permanent and stored with -1 like code 1.
			if(args[1].equalsIgnoreCase("3")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Werbung", -1, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 4, Username. The value 2592000 is 30 × 86400 seconds, which matches the 30 days
			// shown in the notice.
			if(args[1].equalsIgnoreCase("4")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Username", 2592000, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §730 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 5, Bugusing. The value 259200 is 3 × 86400 seconds, the 3 days shown; code 8
			// uses the same value.
			if(args[1].equalsIgnoreCase("5")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bugusing", 259200, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §73 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 6, Teaming. The value 604800 is 7 × 86400 seconds, the 7 days shown.
			if(args[1].equalsIgnoreCase("6")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Teaming", 604800, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §77 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 7 has the shortest duration: 43200 = 12 × 3600 seconds, shown as 12 hours.
			if(args[1].equalsIgnoreCase("7")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Random killing", 43200, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §712 Stunden");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 8 uses the same 259200 seconds and 3-day label as code 5, with its own reason
			// text.
			if(args[1].equalsIgnoreCase("8")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Combat-Logging", 259200, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §73 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 9, Bannumgehung, is permanent with -1.
			if(args[1].equalsIgnoreCase("9")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bannumgehung", -1, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 10, Radikalismus, is permanent with -1.
			if(args[1].equalsIgnoreCase("10")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Radikalismus", -1, p.getName());
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// On the player path, code 11 is the only code with a second permission check. Besides
			// the ban permission, the player also needs extrembanperm; otherwise noperms is sent
			// and nothing is stored.
			if(args[1].equalsIgnoreCase("11")){
				if(p.hasPermission(BanMuteKickSystem.getInstance().extrembanperm)){
					BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Hausverbot", -1, p.getName());
					for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
						if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
							all.sendMessage("§8§m====================================");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+p.getName());
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
							all.sendMessage("§8§m====================================");
						}
					}	
					return;
				}
				// Reached when the player lacks extrembanperm. The return keeps the code table
				// from being printed as well.
				p.sendMessage(BanMuteKickSystem.getInstance().noperms);
				return;
			}
			// Any other code reaches this table, but only after the UUID lookup and the
			// already-banned test above. So an unknown name with a bad code reports not found, and
			// a banned name with a bad code reports already banned, rather than showing the table.
			p.sendMessage("§8§m====================================");
			// Each row reads reason, duration, code, and the rows mirror the branches above.
			// Adding a code needs a new branch on both paths, plus a row here and in each of the
			// other three copies of this table.
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cClientmods §8× §7Permanent §8× §c1");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSkin §8× §715 Tage §8× §c2");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cWerbung §8× §7Permanent §8× §c3");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cUsername §8× §730 Tage §8× §c4");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBugusing §8× §73 Tage §8× §c5");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeaming §8× §77 Tage §8× §c6");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRandom killing §8× §712 Stunden §8× §c7");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cCombat-Logging §8× §73 Tage §8× §c8");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBannumgehung §8× §7Permanent §8× §c9");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRadikalismus §8× §7Permanent §8× §c10");
			p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cHausverbot §8× §7Permanent §8× §c11");
			p.sendMessage("§8§m====================================");
		}else{
			// The %player% placeholder in each configured message is replaced with the name
			// exactly as typed, not with any stored spelling.
			p.sendMessage(BanMuteKickSystem.getInstance().alreadybanned.replace("%player%", name));	
		}	
				}catch(Exception ex){
					// Any exception thrown inside the try lands here, including one from
					// BanManager or from the notice loop, and is reported with the not-found
					// message. The exception object is not used further.
					p.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
				}
			}else{
				// A player cannot ban an online target holding the exemption permission, and no
				// UUID lookup is made in that case.
				p.sendMessage(BanMuteKickSystem.getInstance().ignoreban.replace("%player%", name));	
			}
			// Ends every two-argument attempt that has not already returned, such as the
			// already-banned, not-found, exempt and inline-table cases, so the usage table below
			// is not printed a second time.
			return;
		}
		// Reached by a permitted player who gave any argument count other than two, including
		// none. This is the command's usage output and sends nothing else.
		p.sendMessage("§8§m====================================");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cClientmods §8× §7Permanent §8× §c1");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSkin §8× §715 Tage §8× §c2");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cWerbung §8× §7Permanent §8× §c3");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cUsername §8× §730 Tage §8× §c4");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBugusing §8× §73 Tage §8× §c5");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeaming §8× §77 Tage §8× §c6");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRandom killing §8× §712 Stunden §8× §c7");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cCombat-Logging §8× §73 Tage §8× §c8");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBannumgehung §8× §7Permanent §8× §c9");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRadikalismus §8× §7Permanent §8× §c10");
		p.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cHausverbot §8× §7Permanent §8× §c11");
		p.sendMessage("§8§m====================================");
	} else{

		// The configured noperms message is sent without the prefix being added.
		p.sendMessage(BanMuteKickSystem.getInstance().noperms);
	}
	} else{
		// Non-player senders such as the console go straight to argument handling here, with no
		// update hint and no exemption lookup. Otherwise this path follows the player path step by
		// step.
		if(args.length == 2){
			String name = args[0];

			// Same try structure as the player path. The UUID lookup comes before every step, and
			// a failure in any of them becomes the not-found message.
			try{
				if(!BanManager.isBanned(UUIDFetcher.getUUID(name).toString())){
			if(args[1].equalsIgnoreCase("1")){
				// The issuer is stored as the literal System, and the notices below print the same
				// literal as the Von value.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Clientmods", -1, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("2")){
				// Reason texts and durations on this path match the player path code for code. A
				// change to one path's codes has to be copied to the other, or the two will store
				// different bans for the same code.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Skin", 1296000, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §715 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			// Code 3 is permanent, with -1 as on the player path.
			if(args[1].equalsIgnoreCase("3")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Werbung", -1, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("4")){
				// Code 4 uses 2592000 seconds, the 30 days shown, the same as the player path.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Username", 2592000, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §730 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("5")){
				// Code 5 uses 259200 seconds, three days, which matches the label sent below.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bugusing", 259200, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §73 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("6")){
				// Code 6 uses 604800 seconds, the seven days printed in the notice.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Teaming", 604800, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §77 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("7")){
				// Code 7 uses 43200 seconds, the twelve hours printed in the notice.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Random killing", 43200, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §712 Stunden");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("8")){
				// Code 8 uses the same three-day value as code 5 and differs only in the stored
				// reason text.
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Combat-Logging", 259200, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §73 Tage");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("9")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Bannumgehung", -1, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("10")){
				BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Radikalismus", -1, "System");
				for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
					if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
						all.sendMessage("§8§m====================================");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
						all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
						all.sendMessage("§8§m====================================");
					}
				}	
				return;
			}
			if(args[1].equalsIgnoreCase("11")){
				// On this path code 11 is the only one with a permission test, and it checks
				// extrembanperm against the sender itself. Without it, noperms is sent and nothing
				// is stored.
				if(sender.hasPermission(BanMuteKickSystem.getInstance().extrembanperm)){
					BanManager.ban(UUIDFetcher.getUUID(name).toString(), name, "Hausverbot", -1, "System");
					for(ProxiedPlayer all : BungeeCord.getInstance().getPlayers()){
						if(all.hasPermission(BanMuteKickSystem.getInstance().notifybanperm)){
							all.sendMessage("§8§m====================================");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cArt: §7Ban");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cGrund: §7"+BanManager.getReason(UUIDFetcher.getUUID(name).toString()));
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cVon: §7"+"System");
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cAn: §7"+name);
							all.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDauer: §7PERMANENT");
							all.sendMessage("§8§m====================================");
						}
					}	
					return;
				}
				sender.sendMessage(BanMuteKickSystem.getInstance().noperms);
				return;
			}
			// An unrecognised code reaches this table only after the UUID lookup and the
			// already-banned test, as on the player path.
			sender.sendMessage("§8§m====================================");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cClientmods §8× §7Permanent §8× §c1");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSkin §8× §715 Tage §8× §c2");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cWerbung §8× §7Permanent §8× §c3");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cUsername §8× §730 Tage §8× §c4");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBugusing §8× §73 Tage §8× §c5");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeaming §8× §77 Tage §8× §c6");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRandom killing §8× §712 Stunden §8× §c7");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cCombat-Logging §8× §73 Tage §8× §c8");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBannumgehung §8× §7Permanent §8× §c9");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRadikalismus §8× §7Permanent §8× §c10");
			sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cHausverbot §8× §7Permanent §8× §c11");
			sender.sendMessage("§8§m====================================");
		}else{
			// There is no ProxiedPlayer variable on this path, so every reply goes through sender.
			sender.sendMessage(BanMuteKickSystem.getInstance().alreadybanned.replace("%player%", name));	
		}	
			}catch(Exception ex){
				// As on the player path, any exception inside the try is reported as a not-found
				// name, with %player% replaced by the typed name.
				sender.sendMessage(BanMuteKickSystem.getInstance().playernotfound.replace("%player%", name));
			}
			
			// Keeps a finished two-argument attempt from also printing the usage table below.
			return;
		}
		// Usage table for non-player senders with any argument count other than two. It has the
		// same rows as the other three tables and must be kept in step with them.
		sender.sendMessage("§8§m====================================");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cClientmods §8× §7Permanent §8× §c1");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cSkin §8× §715 Tage §8× §c2");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cWerbung §8× §7Permanent §8× §c3");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cUsername §8× §730 Tage §8× §c4");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBugusing §8× §73 Tage §8× §c5");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cTeaming §8× §77 Tage §8× §c6");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRandom killing §8× §712 Stunden §8× §c7");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cCombat-Logging §8× §73 Tage §8× §c8");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cBannumgehung §8× §7Permanent §8× §c9");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cRadikalismus §8× §7Permanent §8× §c10");
		sender.sendMessage(BanMuteKickSystem.getInstance().prefix+"§cHausverbot §8× §7Permanent §8× §c11");
		sender.sendMessage("§8§m====================================");
	}
	}
	
}
