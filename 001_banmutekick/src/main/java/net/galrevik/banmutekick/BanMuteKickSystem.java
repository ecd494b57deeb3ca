/*
 * Acts as the BungeeCord plugin entry point for banning, muting, kicking and checking players. On
 * enable it writes default messages.yml and config.yml if they are missing, copies their values
 * into fields, registers six commands and two listeners, runs the update check and opens the MySQL
 * connection. Other classes reach the loaded settings through the static instance that getInstance
 * returns. Messages are loaded before the status lines are printed, so those lines use the
 * configured prefix, and config.yml must be read before connectMySQL because the connection is
 * built from fields set there. Both files are read only at startup, so edited values take effect
 * after a restart.
 */
package net.galrevik.banmutekick;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.galrevik.banmutekick.command.BanCommand;
import net.galrevik.banmutekick.command.CheckCommand;
import net.galrevik.banmutekick.command.KickCommand;
import net.galrevik.banmutekick.command.MuteCommand;
import net.galrevik.banmutekick.command.UnBanCommand;
import net.galrevik.banmutekick.command.UnMuteCommand;
import net.galrevik.banmutekick.listener.ChatListener;
import net.galrevik.banmutekick.listener.ServerConnectListener;
import net.galrevik.banmutekick.mysql.MySQL;
import net.galrevik.banmutekick.utils.UpdateChecker;

public class BanMuteKickSystem extends Plugin {

	/**
	 * Assigned as the very first step of onEnable, so getInstance returns null until the proxy
	 * enables the plugin.
	 */
	private static BanMuteKickSystem instance;
	
	// Version
	public String version = "2.0";
	
	// Konfigurations und Nachricten Variablen
	public String prefix = "§8» §cSystem §8× ";
	/**
	 * Message texts are filled by registerMessages, already converted to § colour codes.
	 * Permission nodes, the network name, the TeamSpeak address and the website are filled by
	 * registerConfig.
	 */
	public String noperms, playernotfound, netzwerkname, teamspeak, websiteorforum, alreadybanned, alreadymuted,
	notbanned, notmuted, kickmsg, ignorekick, ignoremute, ignoreban, updatemsgperm, extrembanperm, banperm, muteperm, 
	kickperm, unmuteperm, unbanperm, checkperm;
	/**
	 * Stays null until connectMySQL runs, which happens only if every earlier step in onEnable's
	 * try block finishes without throwing.
	 */
	public MySQL mysql;
	/**
	 * Read only by connectMySQL. The port is kept as text, converted from the integer stored in
	 * config.yml.
	 */
	private String host, database, port, username, password;
	/**
	 * Set from the UpdateNotify and VPN.enable keys of config.yml.
	 */
	public boolean sendupdatenotify, vpncheck;
	/**
	 * The permission nodes and serverip come from config.yml, while vpnkickmsg comes from
	 * messages.yml.
	 */
	public String unbanbarperm, unmutebarperm, unkickbarperm, notifybanperm, notifyunbanperm, notifymuteperm, notifyunmuteperm, notifykickperm, serverip, vpnkickmsg;
	
	@Override
	public void onEnable() {
		// Instanz des Plugins erschaffen
			instance = this;
			
			// Startup banner printed to the proxy console, followed by the version string.
			getProxy().getConsole().sendMessage(""); 
			getProxy().getConsole().sendMessage("§l                   _ _   _ _   _ _ _    _ _ _ "); 
			getProxy().getConsole().sendMessage("§l|       |   |          |      |     |  |     |"); 
			getProxy().getConsole().sendMessage("§l|       |   |          |      |     |  |     |      \\\\"); 
			getProxy().getConsole().sendMessage("§l|       |   |          |      | _ _ |  | _ _ |   ====\\\\  Ban,Mute&Kick"); 
			getProxy().getConsole().sendMessage("§l|       |   |          |      |  \\\\    |     |   ====//      System"); 
			getProxy().getConsole().sendMessage("§l|       |   |          |      |   \\\\   |     |      //"); 
			getProxy().getConsole().sendMessage("§l| _ _ _ |   | _ _ _    |      |    \\\\  |     |"); 
			getProxy().getConsole().sendMessage("v"+this.version);
			
			// Runs before the status lines below and outside the try block, so the prefix they
			// print is the one from messages.yml rather than the default.
			registerMessages();
			
			getProxy().getConsole().sendMessage(this.prefix+"Starte System...");
	
	
		// If any step throws, the remaining steps are skipped, and fields those steps would have
		// set keep their earlier values.
		try {

			// Commands Registrieren
			loadCommands();
			
			// Listener Registrieren
			loadRegister();
			
			getProxy().getConsole().sendMessage(this.prefix+"Checke Version...");
			UpdateChecker.checkVersion();
			
			
			// configuration erstellen
			getProxy().getConsole().sendMessage(this.prefix+"Lade config.yml...");
			// Must come before connectMySQL, because it sets the host, database, port, username
			// and password fields that the connection uses.
			registerConfig();
		
			// Only a status line, because messages.yml was already loaded by registerMessages
			// before this block.
			getProxy().getConsole().sendMessage(this.prefix+"Lade messages.yml...");
	
			// Konnerktion zur Datenbank herstellen:
			getProxy().getConsole().sendMessage(this.prefix+ "Verbinde mit Datenbank...");
			connectMySQL();
		}catch (Exception e) {
			e.printStackTrace();
			getProxy().getConsole().sendMessage("Ein Fehler ist augetreten! Fehlercode: 101");
			getProxy().getConsole().sendMessage("Wenn du hilfe brauchst melde dich hier:");
			getProxy().getConsole().sendMessage("https://discord.gg/example");
		}
	}

	/**
	 * The arguments are passed in the order host, database, username, password, port, which
	 * differs from the order in which the fields are declared.
	 */
	private void connectMySQL() {
		mysql = new MySQL(this.host, this.database, this.username, this.password, this.port);
	}

	@Override
	public void onDisable() {
	}
	
	/**
	 * 
	 * @return
	 * Der Prefix vom Plugin in der Farbe 
	 */
	public String getPrefix() {
		return this.prefix;
	}
	
	/**
	 * Ensures the plugin folder and config.yml exist, then reads every setting into fields. An
	 * IOException is printed and leaves the fields unset.
	 */
	private void registerConfig() {
		try {
	        // A relative path, so it is resolved against the proxy's working directory.
	        File file = new File("plugins//BanMuteKickSystem//config.yml");
	        File ordner = new File("plugins//BanMuteKickSystem");
	            if(!ordner.exists())
	                ordner.mkdirs();
	        // Defaults are written only when the file is missing, so an existing file never
	        // receives keys that it lacks.
	        if(!file.exists()) {
	            file.createNewFile();
	            // Loading the freshly created empty file gives an empty Configuration, which the
	            // set calls below then fill.
	            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
	               
	            // Daten Festlegung:
	         
	            
	            cfg.set("Netzwerk-Name", "network.example");
	            cfg.set("Forum/Website", "https://network.example/");
	            cfg.set("TeamSpeak", "ts.network.example");
	            
	            cfg.set("UpdateNotify", true);
	           
	           
	           
	            cfg.set("MySQL.Host", "localhost");
	            // The port is stored as an integer and read back with getInt.
	            cfg.set("MySQL.Port", 3306);
	            cfg.set("MySQL.Datenbank", "BanMuteKickSystem");
	            cfg.set("MySQL.Benutzername", "root");
	            cfg.set("MySQL.Passwort", "Secret");
	            
	            // VPN
	            cfg.set("VPN.enable", true);
	            cfg.set("VPN.Server-IP", "12.345.678");
	            
	            
	            // Permessions
	            cfg.set("Permission.Ban", "system.ban");
	            cfg.set("Permission.Mute", "system.mute");
	            cfg.set("Permission.Kick", "system.kick");
	            cfg.set("Permission.UnBan", "system.unban");
	            cfg.set("Permission.UnMute", "system.unmute");
	            cfg.set("Permission.Check", "system.check");
	            cfg.set("Permission.Extremban", "system.extremban");
	            
	            cfg.set("Permission.Unbanbar", "system.unbanbar");
	            cfg.set("Permission.Unmutebar", "system.unmutrbar");
	            cfg.set("Permission.Unkickbar", "system.unkickbar");
	            cfg.set("Permission.Notify.Ban", "system.notify.ban");
	            cfg.set("Permission.Notify.Mute", "system.notify.Mute");
	            cfg.set("Permission.Notify.UnBan", "system.notify.unban");
	            cfg.set("Permission.Notify.UnMute", "system.notify.unmute");
	            cfg.set("Permission.Notify.Kick", "system.notify.kick");
	             
	           // The defaults are saved first so that the load below reads the same values from
	           // disk.
	           ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
	           getProxy().getConsole().sendMessage(this.prefix + "Die config.yml wurde erstellt!");
	        }
	        
	        
	        // Werte aus der config.yml laden (Neustart notwendig!)
	        Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            // The file is loaded again on both paths, whether it was just created or already
            // existed.
            this.netzwerkname = cfg.getString("Netzwerk-Name");
            this.banperm = cfg.getString("Permission.Ban");
            this.muteperm = cfg.getString("Permission.Mute");
            this.kickperm = cfg.getString("Permission.Kick");
            this.unbanperm = cfg.getString("Permission.UnBan");
            this.unmuteperm = cfg.getString("Permission.UnMute");
            this.checkperm = cfg.getString("Permission.Check");
            this.extrembanperm = cfg.getString("Permission.Extremban");
            
            this.unbanbarperm = cfg.getString("Permission.Unbanbar");
            this.unmutebarperm = cfg.getString("Permission.Unmutebar");
            this.unkickbarperm = cfg.getString("Permission.Unkickbar");
            this.notifybanperm = cfg.getString("Permission.Notify.Ban");
            this.notifymuteperm = cfg.getString("Permission.Notify.Mute");
            this.notifyunbanperm = cfg.getString("Permission.Notify.UnBan");
            this.notifyunmuteperm = cfg.getString("Permission.Notify.UnMute");
            this.notifykickperm = cfg.getString("Permission.Notify.Kick");
            
            this.websiteorforum = cfg.getString("Forum/Website");
            this.teamspeak = cfg.getString("TeamSpeak");
        
            
            // MySQL
            this.host = cfg.getString("MySQL.Host");
            this.database = cfg.getString("MySQL.Datenbank");
            // For example, a port of 3306 becomes the string "3306".
            this.port = String.valueOf(cfg.getInt("MySQL.Port"));
            this.password = cfg.getString("MySQL.Passwort");
            this.username = cfg.getString("MySQL.Benutzername");
            
            // Einstellungen
            this.sendupdatenotify = cfg.getBoolean("UpdateNotify");
            this.vpncheck = cfg.getBoolean("VPN.enable");
            this.serverip = cfg.getString("VPN.Server-IP");
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Works like registerConfig but for messages.yml: it creates defaults if the file is missing,
	 * then loads each text with colour codes converted. It runs before registerConfig, and it can
	 * create the plugin folder on its own.
	 */
	private void registerMessages() {
	    try {
	        File file = new File("plugins//BanMuteKickSystem//messages.yml");
	        File ordner = new File("plugins//BanMuteKickSystem");
	            if(!ordner.exists())
	                ordner.mkdirs();
	        if(!file.exists()) {
	            file.createNewFile();
	            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
	               
	            // Daten Festlegung:
	          
	            cfg.set("Prefix", "&8» &cSystem &8× ");
	            cfg.set("Keine-Rechte", "&cDafür hast du keine Rechte!");
	            cfg.set("Spieler-nicht-gefunden", "&cDer Spieler %player% wurde nicht gefunden!");
	            cfg.set("Bereits-Gebannt", "&cDer Spieler %player% ist bereits gebannt!");
	            cfg.set("Bereits-Gemuted", "&cDer Spieler %player% ist bereits gemuted!");
	            // Only %nextline% is replaced when loading. %netzwerk% and %grund% stay in kickmsg
	            // for whatever code uses it.
	            cfg.set("Kick-Nachricht", "&7Du wurdest von &c%netzwerk% &7gekickt %nextline%&cGrund: &7%grund%");
	            cfg.set("Nicht-Gemuted", "&cDer Spieler %player% ist nicht gemuted!");
	            cfg.set("Nicht-Gebannt", "&cDer Spieler %player% ist nicht gebannt!");
	            cfg.set("Ignoriert.Kick", "&cDer Spieler %player% ignoriert Kicks!");
	            cfg.set("Ignoriert.Mute", "&cDer Spieler %player% ignoriert Mutes!");
	            cfg.set("Ignoriert.Ban", "&cDer Spieler %player% ignoriert Bans!");
	            cfg.set("VPN-Kick", "&7Du wurdest von &c%netzwerk% &7gekickt %nextline%&cGrund: &7VPN");
	             
	           ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
	           getProxy().getConsole().sendMessage(this.prefix + "Die messages.yml wurde erstellt!");
	        }
	        
	        
	        // Werte aus der messages.yml laden (Reload notwenig!)
	        
	        Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
             
           
                // The "&" pattern has no special meaning as a regex, so every ampersand becomes §.
                // For example, "&8» &cSystem &8× " becomes "§8» §cSystem §8× ". Prefix and
                // Keine-Rechte are the only texts here that skip the %nextline% replacement.
                this.prefix = cfg.getString("Prefix").replaceAll("&", "§");	
                this.noperms = cfg.getString("Keine-Rechte").replaceAll("&", "§");
                // %player% is left in place for whatever code sends the message.
                this.playernotfound = cfg.getString("Spieler-nicht-gefunden").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.alreadybanned = cfg.getString("Bereits-Gebannt").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.alreadymuted = cfg.getString("Bereits-Gemuted").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.kickmsg = cfg.getString("Kick-Nachricht").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                // vpnkickmsg is assigned again from VPN-Kick at the end of this block, so its
                // final value is the VPN-Kick text, not the one read here.
                this.vpnkickmsg = cfg.getString("Kick-Nachricht").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.notbanned = cfg.getString("Nicht-Gebannt").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.notmuted = cfg.getString("Nicht-Gemuted").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.ignoreban = cfg.getString("Ignoriert.Ban").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.ignoremute = cfg.getString("Ignoriert.Mute").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.ignorekick = cfg.getString("Ignoriert.Kick").replaceAll("&", "§").replaceAll("%nextline%", "\n");
                this.vpnkickmsg = cfg.getString("VPN-Kick").replaceAll("&", "§").replaceAll("%nextline%", "\n");
	        
	       
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	/**
	 * Binds the command names ban, mute, unban, unmute, kick and check to their handlers for this
	 * plugin.
	 */
	public void loadCommands() {
		getProxy().getPluginManager().registerCommand(this, new BanCommand("ban"));
		getProxy().getPluginManager().registerCommand(this, new MuteCommand("mute"));
		getProxy().getPluginManager().registerCommand(this, new UnBanCommand("unban"));
		getProxy().getPluginManager().registerCommand(this, new UnMuteCommand("unmute"));
		getProxy().getPluginManager().registerCommand(this, new KickCommand("kick"));
		getProxy().getPluginManager().registerCommand(this, new CheckCommand("check"));
	}
	
	/**
	 * Registers the connect and chat listeners. The connect listener is registered before
	 * config.yml is read in onEnable.
	 */
	public void loadRegister() {
	    getProxy().getPluginManager().registerListener(this, new ServerConnectListener());
	    getProxy().getPluginManager().registerListener(this, new ChatListener());
	}
	
	
	/**
	 * 
	 * @return
	 * Die Instanz des Plugins
	 */
	public static BanMuteKickSystem getInstance() {
		// Returns null if called before onEnable has run.
		return instance;
	}
	
}
