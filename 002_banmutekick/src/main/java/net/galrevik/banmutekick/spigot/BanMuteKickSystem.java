/*
 * Starts and stops the server-side plugin and holds the settings and chat texts that other classes
 * read through getInstance. onEnable runs a fixed order: store the instance, build message texts
 * from messages.yml, register the kick, ban, mute and related commands and two listeners, run the
 * version check, read config.yml, then create the database connection. Message fields are filled
 * before the configured prefix is read, so %prefix% in them becomes the built-in default prefix.
 * One exception in the middle steps skips every later step and leaves mysql null, which onDisable
 * allows for.
 */
package net.galrevik.banmutekick.spigot;

import java.io.File;
import java.io.IOException;

import net.galrevik.banmutekick.spigot.command.BanCommand;
import net.galrevik.banmutekick.spigot.command.CheckCommand;
import net.galrevik.banmutekick.spigot.command.KickCommand;
import net.galrevik.banmutekick.spigot.command.MuteCommand;
import net.galrevik.banmutekick.spigot.command.UnBanCommand;
import net.galrevik.banmutekick.spigot.command.UnMuteCommand;
import net.galrevik.banmutekick.spigot.listener.PlayerChatListener;
import net.galrevik.banmutekick.spigot.listener.PlayerLoginListener;
import net.galrevik.banmutekick.spigot.mysql.MySQL;
import net.galrevik.banmutekick.spigot.utils.UpdateChecker;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BanMuteKickSystem extends JavaPlugin {

	
	/**
	 * Set as the first step of onEnable; until then getInstance returns null.
	 */
	private static BanMuteKickSystem instance;
	
	/**
	 * Both configurations are read when the class loads, which is before onEnable runs; cfg is read
	 * again in registerConfig, once saveDefaultConfig has written a missing config.yml.
	 */
	public static File file = new File("plugins/Ultra-BanMuteKickSystem/config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	/**
	 * When messages.yml does not exist yet, this loads an empty configuration, and
	 * registerMessages puts its defaults into this same object before saving it.
	 */
	public static File messagesFile = new File("plugins/Ultra-BanMuteKickSystem/messages.yml");
	public static FileConfiguration messagesCfg = YamlConfiguration.loadConfiguration(messagesFile);
	
	public String version = "1.9";
	
	/**
	 * Built-in default, replaced in registerConfig by the Prefix value from config.yml; texts
	 * built in registerMessages keep this default because that method runs first.
	 */
	public String prefix = "§8» §aSystem §8× §7";
	public String noperms;
	public String playernotfound;
	public String netzwerkname;
	public String teamspeak;
	public String websiteorforum;
	
	public String alreadybanned;
	public String alreadymuted;
	public String notbanned;
	public String notmuted;
	public String kickmsg;
	
	public String ignorekick;
	public String ignoremute;
	public String ignoreban;
	
	public String updatemsgperm;
	public String extrembanperm;
	
	public String banperm;
	public String muteperm;
	public String kickperm;
	public String unmuteperm;
	public String unbanperm;
	public String checkperm;

	/**
	 * Stays null until connectMySQL runs, which happens only if every earlier startup step in the
	 * try block succeeds.
	 */
	public MySQL mysql;
	
	public boolean sendupdatenotify;
	
	public boolean vpncheck;
	
	/**
	 * The five connection fields are private, filled by registerConfig and read only by
	 * connectMySQL, so that call must come after registerConfig.
	 */
	private String host;
	private String database;
	private String port;
	private String username;
	private String password;
	
	public String unbanbarperm;
	public String unmutebarperm;
	public String unkickbarperm;
	
	public String notifybanperm;
	public String notifyunbanperm;
	public String notifymuteperm;
	public String notifyunmuteperm;
	public String notifykickperm;
	
	public String serverip;
	public String vpnkickmsg;

	public void onEnable() {
		// Done first so getInstance returns this object to any code that runs during the rest of
		// startup.
		instance = this;
		Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage("§l                   _ _   _ _   _ _ _    _ _ _ ");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |     |  |     |");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |     |  |     |      \\\\");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      | _ _ |  | _ _ |   ====\\\\  Ban,Mute&Kick");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |  \\\\    |     |   ====//      System");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |   \\\\   |     |      //");
	    Bukkit.getConsoleSender().sendMessage("§l| _ _ _ |   | _ _ _    |      |    \\\\  |     |");
	    Bukkit.getConsoleSender().sendMessage("v" + version);
	    
	    
	    
	    // Outside the try block below; its own IOException handling is inside the method.
	    registerMessages();
	    
	    Bukkit.getConsoleSender().sendMessage(prefix + "Starte System...");
	    // Each step depends on reaching it: an exception in any of them skips all later ones, so
	    // for example a failed command registration leaves config.yml unread and no database
	    // object created.
	    try {
	    
	    registerCommands();
	    registerListener(Bukkit.getPluginManager());
	    Bukkit.getConsoleSender().sendMessage(prefix + "Checke Version...");
	    // Runs before registerConfig, so at this point every field read from config.yml still
	    // holds null or false.
	    UpdateChecker.checkVersion();
	    Bukkit.getConsoleSender().sendMessage(prefix + "Lade config.yml...");
	    registerConfig();
	    Bukkit.getConsoleSender().sendMessage(prefix + "Lade messages.yml...");
	    
	    Bukkit.getConsoleSender().sendMessage(prefix + "Verbinde mit Datenbank...");
	    connectMySQL();
	    }catch (Exception e) {
	    	e.printStackTrace();
	    	Bukkit.getConsoleSender().sendMessage("Ein Fehler ist augetreten! Fehlercode: 101");
	    	Bukkit.getConsoleSender().sendMessage("Wenn du hilfe brauchst melde dich hier:");
	    	Bukkit.getConsoleSender().sendMessage("https://discord.gg/invite-example");
	    }

		
	}
	
	private void connectMySQL() {
		// Arguments go in the order host, database, username, password, port, which differs from
		// the order the fields are declared.
		mysql = new MySQL(host, database, username, password, port);
	}

	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("");
	    Bukkit.getConsoleSender().sendMessage("§l                   _ _   _ _   _ _ _    _ _ _ ");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |     |  |     |");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |     |  |     |      \\\\");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      | _ _ |  | _ _ |   ====\\\\  Ban,Mute&Kick");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |  \\\\    |     |   ====//      System");
	    Bukkit.getConsoleSender().sendMessage("§l|       |   |          |      |   \\\\   |     |      //");
	    Bukkit.getConsoleSender().sendMessage("§l| _ _ _ |   | _ _ _    |      |    \\\\  |     |");
	    Bukkit.getConsoleSender().sendMessage("v" + version);
		Bukkit.getConsoleSender().sendMessage(prefix + "Stoppe System...");
		Bukkit.getConsoleSender().sendMessage(prefix + "Trenne Verbindung mit der Datenbank...");
		// mysql is null when onEnable stopped before connectMySQL.
		if (mysql != null) {
			mysql.close();
		}
	}
	
	/**
	 * Returns the built-in default before registerConfig has run and the configured value
	 * afterwards.
	 */
	public String getPrefix() {
		return prefix;
	}
	 
	/**
	 * saveDefaultConfig writes config.yml only if it is missing; cfg is then read from it. Missing
	 * keys give null strings and false booleans.
	 */
	private void registerConfig() {
		saveDefaultConfig();
		cfg = YamlConfiguration.loadConfiguration(file);
		// Printed on every start, whether or not saveDefaultConfig actually wrote a new file.
		Bukkit.getConsoleSender().sendMessage(prefix + "Die config.yml wurde erstellt!");
		// Turns every & into the section sign used for colour codes, e.g. "&aSystem " becomes
		// "§aSystem "; & has no special meaning in a regex, so it matches literally.
		prefix = cfg.getString("Prefix").replaceAll("&", "§");
		netzwerkname = cfg.getString("Netzwerk-Name");
		banperm = cfg.getString("Permission.Ban");
		muteperm = cfg.getString("Permission.Mute");
		kickperm = cfg.getString("Permission.Kick");
		unbanperm = cfg.getString("Permission.UnBan");
		unmuteperm = cfg.getString("Permission.UnMute");
		checkperm = cfg.getString("Permission.Check");
		extrembanperm = cfg.getString("Permission.Extremban");
		unbanbarperm = cfg.getString("Permission.Unbanbar");
		unmutebarperm = cfg.getString("Permission.Unmutebar");
		unkickbarperm = cfg.getString("Permission.Unkickbar");
		notifybanperm = cfg.getString("Permission.Notify.Ban");
		notifymuteperm = cfg.getString("Permission.Notify.Mute");
		notifyunbanperm = cfg.getString("Permission.Notify.UnBan");
		notifyunmuteperm = cfg.getString("Permission.Notify.UnMute");
		notifykickperm = cfg.getString("Permission.Notify.Kick");
		websiteorforum = cfg.getString("Forum/Website");
		teamspeak = cfg.getString("TeamSpeak");
		host = cfg.getString("MySQL.Host");
		database = cfg.getString("MySQL.Datenbank");
		// getString returns a numeric YAML value in text form, so a Port written as 3306 arrives
		// here as "3306".
		port = cfg.getString("MySQL.Port");
		password = cfg.getString("MySQL.Passwort");
		username = cfg.getString("MySQL.Benutzername");
		sendupdatenotify = cfg.getBoolean("UpdateNotify");
		vpncheck = cfg.getBoolean("VPN.enable");
		serverip = cfg.getString("VPN.Server-IP");
		
	}
	
	private void registerMessages() {
		
		try {
			// Names the same file as messagesFile; java.io.File collapses the doubled separators.
			File file = new File("plugins//Ultra-BanMuteKickSystem//messages.yml");
			File ordner = new File("plugins//Ultra-BanMuteKickSystem");
			// mkdirs also creates the parent plugins folder if it is missing.
			if (!ordner.exists()) {
				ordner.mkdirs();
			}
			// Defaults are written only when messages.yml is first created; the message fields are filled at every start
			if (!file.exists()) {
				// The file is created empty first; the defaults set below exist only in memory
				// until save writes them.
				file.createNewFile();
				messagesCfg.set("Keine-Rechte", "%prefix%&cDafür hast du keine Rechte!");
				messagesCfg.set("Spieler-nicht-gefunden", "%prefix%&cDer Spieler %player% wurde nicht gefunden!");
				messagesCfg.set("Bereits-Gebannt", "%prefix%&cDer Spieler %player% ist bereits gebannt!");
				messagesCfg.set("Bereits-Gemuted", "%prefix%&cDer Spieler %player% ist bereits gemuted!");
				messagesCfg.set("Kick-Nachricht", "&7Du wurdest von &c%netzwerk% &7gekickt %nextline%&cGrund: &7%grund%");
				messagesCfg.set("Nicht-Gemuted", "%prefix%&cDer Spieler %player% ist nicht gemuted!");
				messagesCfg.set("Nicht-Gebannt", "%prefix%&cDer Spieler %player% ist nicht gebannt!");
				messagesCfg.set("Ignoriert.Kick", "%prefix%&cDer Spieler %player% ignoriert Kicks!");
				messagesCfg.set("Ignoriert.Mute", "%prefix%&cDer Spieler %player% ignoriert Mutes!");
				messagesCfg.set("Ignoriert.Ban", "%prefix%&cDer Spieler %player% ignoriert Bans!");
				messagesCfg.set("VPN-Kick", "&7Du wurdest von &c%netzwerk% &7gekickt %nextline%&cGrund: &7VPN");

				messagesCfg.save(file);
				Bukkit.getConsoleSender().sendMessage(prefix + "Die messages.yml wurde erstellt!");
			}

				// Only the colour sign, %nextline% and %prefix% are replaced here; %player%,
				// %netzwerk% and %grund% stay in the text. Keine-Rechte skips the %nextline% step,
				// e.g. "%prefix%&cDafür hast du keine Rechte!" becomes the default prefix followed
				// by "§cDafür hast du keine Rechte!".
				noperms = messagesCfg.getString("Keine-Rechte").replaceAll("&", "§").replaceAll("%prefix%", prefix);
				playernotfound = messagesCfg.getString("Spieler-nicht-gefunden").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				alreadybanned = messagesCfg.getString("Bereits-Gebannt").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				alreadymuted = messagesCfg.getString("Bereits-Gemuted").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				
				kickmsg = messagesCfg.getString("Kick-Nachricht").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				vpnkickmsg = messagesCfg.getString("Kick-Nachricht").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				
				notbanned = messagesCfg.getString("Nicht-Gebannt").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				notmuted = messagesCfg.getString("Nicht-Gemuted").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				
				ignoreban = messagesCfg.getString("Ignoriert.Ban").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				ignoremute = messagesCfg.getString("Ignoriert.Mute").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				ignorekick = messagesCfg.getString("Ignoriert.Kick").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				
				vpnkickmsg = messagesCfg.getString("VPN-Kick").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", prefix);
				// Saves on every start, so the file is written again from the loaded values even
				// when no defaults were added.
				messagesCfg.save(file);
			
		} catch (IOException e) {
			// Only IOException from createNewFile or save lands here; message fields already
			// assigned keep their values and the rest stay null.
			e.printStackTrace();
		}
	}
	
	public void registerListener(PluginManager pm) {
		// Both listeners are registered with this plugin as their owner, so the server unregisters
		// them when the plugin is disabled.
		pm.registerEvents(new PlayerLoginListener(), this);
		pm.registerEvents(new PlayerChatListener(), this);
	}
	
	public void registerCommands() {
		// getCommand returns null for a name the plugin does not declare, and the setExecutor call
		// then throws; onEnable's catch handles it and the later registrations in this method do
		// not run.
		getCommand("kick").setExecutor(new KickCommand());
		getCommand("unban").setExecutor(new UnBanCommand());
		getCommand("unmute").setExecutor(new UnMuteCommand());
		getCommand("ban").setExecutor(new BanCommand());
		getCommand("mute").setExecutor(new MuteCommand());
		getCommand("check").setExecutor(new CheckCommand());
	}
	
	/**
	 * Static access point for other classes; returns the object stored by the most recent
	 * onEnable.
	 */
	public static BanMuteKickSystem getInstance() { 
		return instance;
	}
	
}
