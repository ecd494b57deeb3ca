/*
 * Registers the plugin's commands and listeners, then loads two YAML files under
 * plugins/Ultra-BanMuteKickSystem and opens a MySQL connection when the BungeeCord proxy starts.
 * On enable, the singleton is stored, messages.yml is read, and then, inside one try block,
 * commands and listeners are registered, the version check runs, config.yml is read and the
 * database object is built from the credentials it supplies. Each YAML file is written with
 * defaults only when it is absent, and its values are then copied into fields on this instance. On
 * disable, the connection is closed if one was created.
 */
package net.galrevik.banmutekick.bungee;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.galrevik.banmutekick.bungee.command.BanCommand;
import net.galrevik.banmutekick.bungee.command.CheckCommand;
import net.galrevik.banmutekick.bungee.command.KickCommand;
import net.galrevik.banmutekick.bungee.command.MuteCommand;
import net.galrevik.banmutekick.bungee.command.UnBanCommand;
import net.galrevik.banmutekick.bungee.command.UnMuteCommand;
import net.galrevik.banmutekick.bungee.listener.ChatListener;
import net.galrevik.banmutekick.bungee.listener.PreLoginListener;
import net.galrevik.banmutekick.bungee.mysql.MySQL;
import net.galrevik.banmutekick.bungee.utils.UpdateChecker;

public class BanMuteKickSystem extends Plugin {
    /**
     * Set at the start of onEnable, before init runs, so code reached during startup can already
     * call getInstance.
     */
    private static BanMuteKickSystem instance;
    /**
     * Printed after the console banner in both onEnable and onDisable.
     */
    public String version = "1.9";
    /**
     * Starting value used for console output until registerConfig overwrites it with the Prefix
     * key from config.yml, with & turned into §.
     */
    public String prefix = "§8» §aSystem §8× §7";
    public String noperms, playernotfound, netzwerkname, teamspeak, websiteorforum, alreadybanned, alreadymuted, notbanned, notmuted, kickmsg, ignorekick, ignoremute,
            ignoreban, updatemsgperm, extrembanperm, banperm, muteperm, kickperm, unmuteperm, unbanperm, checkperm;
    /**
     * Stays null if init fails before connectMySQL; onDisable checks for that.
     */
    public MySQL mysql;
    /**
     * Read from the UpdateNotify and VPN.enable keys in registerConfig.
     */
    public boolean sendupdatenotify, vpncheck;
    /**
     * Database credentials, held only long enough to hand to the MySQL constructor in
     * connectMySQL.
     */
    private String host, database, port, username, password;
    public String unbanbarperm, unmutebarperm, unkickbarperm, notifybanperm, notifyunbanperm, notifymuteperm, notifyunmuteperm,
            notifykickperm, serverip;
    public String vpnkickmsg;

    /**
     * Called by BungeeCord when the plugin loads.
     */
    public void onEnable() {
        instance = this;

        init();

    }

    /**
     * Order matters: messages are loaded before the try block, and connectMySQL runs last because
     * it needs the credentials registerConfig sets.
     */
    private void init() {
        getProxy().getConsole().sendMessage("");
        getProxy().getConsole().sendMessage("§l                   _ _   _ _   _ _ _    _ _ _ ");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |     |  |     |");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |     |  |     |      \\\\");
        getProxy().getConsole().sendMessage("§l|       |   |          |      | _ _ |  | _ _ |   ====\\\\  Ban,Mute&Kick");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |  \\\\    |     |   ====//      System");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |   \\\\   |     |      //");
        getProxy().getConsole().sendMessage("§l| _ _ _ |   | _ _ _    |      |    \\\\  |     |");
        getProxy().getConsole().sendMessage("v" + version);
        // Runs before registerConfig, so the %prefix% inserted into every message is the initial
        // value of the prefix field, not the Prefix key from config.yml.
        registerMessages();

        getProxy().getConsole().sendMessage(prefix + "Starte System...");
        // Any exception from one step skips every later step, so a failure while registering
        // commands leaves the config unread and mysql null.
        try {
            loadCommands();
            loadRegister();
            getProxy().getConsole().sendMessage(prefix + "Checke Version...");
            UpdateChecker.checkVersion();
            getProxy().getConsole().sendMessage(prefix + "Lade config.yml...");
            registerConfig();
            getProxy().getConsole().sendMessage(prefix + "Lade messages.yml...");
            getProxy().getConsole().sendMessage(prefix + "Verbinde mit Datenbank...");
            connectMySQL();

        } catch (Exception e) {
            // The failure is printed along with a fixed error code, and startup continues without
            // retrying.
            System.out.print(e);
            getProxy().getConsole().sendMessage("Ein Fehler ist augetreten! Fehlercode: 101");
            getProxy().getConsole().sendMessage("Wenn du hilfe brauchst melde dich hier:");
            getProxy().getConsole().sendMessage("https://discord.gg/example");

        }
    }

    /**
     * Builds the connection wrapper from the five fields set in registerConfig; with the port held
     * as a string, a MySQL.Port of 3306 arrives as "3306".
     */
    private void connectMySQL() {
        this.mysql = new MySQL(host, this.database, this.username, this.password, this.port);
    }


    /**
     * Prints the same banner as startup before it shuts down.
     */
    public void onDisable() {
        getProxy().getConsole().sendMessage("");
        getProxy().getConsole().sendMessage("§l                   _ _   _ _   _ _ _    _ _ _ ");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |     |  |     |");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |     |  |     |      \\\\");
        getProxy().getConsole().sendMessage("§l|       |   |          |      | _ _ |  | _ _ |   ====\\\\  Ban,Mute&Kick");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |  \\\\    |     |   ====//      System");
        getProxy().getConsole().sendMessage("§l|       |   |          |      |   \\\\   |     |      //");
        getProxy().getConsole().sendMessage("§l| _ _ _ |   | _ _ _    |      |    \\\\  |     |");
        getProxy().getConsole().sendMessage("v" + version);


        getProxy().getConsole().sendMessage(prefix + "Stoppe System...");
        getProxy().getConsole().sendMessage(prefix + "Trenne Verbindung mit der Datenbank...");
        // mysql is null when init stopped before connectMySQL, so close is called only on an
        // object that was created.
        if (mysql != null)
            mysql.close();
    }

    /**
     * Writes a full default config.yml the first time, then reads every setting from disk. If a
     * file already exists it is loaded as it stands, so keys added to the defaults later are not
     * written into it.
     */
    private void registerConfig() {
        try {
            // The path is relative to the proxy's working directory; the doubled slashes resolve
            // as single separators.
            File file = new File("plugins//Ultra-BanMuteKickSystem//config.yml");
            File ordner = new File("plugins//Ultra-BanMuteKickSystem");
            if (!ordner.exists())
                ordner.mkdirs();
            // Loading the freshly created empty file gives an empty configuration, which is filled
            // with defaults and saved before the read below.
            if (!file.exists()) {
                file.createNewFile();
                Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                cfg.set("Prefix", "&8» &aSystem &8× &7");
                cfg.set("Netzwerk-Name", "mynetwork.example");
                cfg.set("Forum/Website", "https://mynetwork.example/");
                cfg.set("TeamSpeak", "ts.mynetwork.example");

                cfg.set("UpdateNotify", true);

                cfg.set("MySQL.Host", "localhost");
                cfg.set("MySQL.Port", 3306);
                cfg.set("MySQL.Datenbank", "BanMuteKickSystem");
                cfg.set("MySQL.Benutzername", "root");
                cfg.set("MySQL.Passwort", "Secret");

                cfg.set("VPN.enable", true);
                cfg.set("VPN.Server-IP", "12.345.678");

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

                ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
                getProxy().getConsole().sendMessage(prefix + "Die config.yml wurde erstellt!");
            }
            // Reads the file again on both paths, so a newly written default file and an edited
            // existing file are handled the same way.
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            // Changes the & colour codes in the file to the § codes the chat format uses; for
            // example "&8» &aSystem" becomes "§8» §aSystem". replaceAll reads its first argument
            // as a regex, but & has no special meaning there.
            this.prefix = cfg.getString("Prefix").replaceAll("&", "§");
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

            this.host = cfg.getString("MySQL.Host");
            this.database = cfg.getString("MySQL.Datenbank");
            // The port is read as an int and kept as text, so a non-numeric value in the file does
            // not come through as the string written.
            this.port = String.valueOf(cfg.getInt("MySQL.Port"));
            this.password = cfg.getString("MySQL.Passwort");
            this.username = cfg.getString("MySQL.Benutzername");
            // An IOException here is printed and the method returns, which leaves any field not
            // yet assigned unchanged.
            this.sendupdatenotify = cfg.getBoolean("UpdateNotify");

            this.vpncheck = cfg.getBoolean("VPN.enable");
            this.serverip = cfg.getString("VPN.Server-IP");


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like registerConfig: a default messages.yml is written only when the file is missing,
     * then every text is loaded, colour-coded and given the current prefix.
     */
    private void registerMessages() {
        try {
            File file = new File("plugins//Ultra-BanMuteKickSystem//messages.yml");
            File ordner = new File("plugins//Ultra-BanMuteKickSystem");
            if (!ordner.exists())
                ordner.mkdirs();
            // The defaults contain %player%, %netzwerk% and %grund% placeholders that this method
            // leaves in the strings.
            if (!file.exists()) {
                file.createNewFile();
                Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
                cfg.set("Keine-Rechte", "%prefix%&cDafür hast du keine Rechte!");
                cfg.set("Spieler-nicht-gefunden", "%prefix%&cDer Spieler %player% wurde nicht gefunden!");
                cfg.set("Bereits-Gebannt", "%prefix%&cDer Spieler %player% ist bereits gebannt!");
                cfg.set("Bereits-Gemuted", "%prefix%&cDer Spieler %player% ist bereits gemuted!");
                cfg.set("Kick-Nachricht", "&7Du wurdest von &c%netzwerk% &7gekickt %nextline%&cGrund: &7%grund%");
                cfg.set("Nicht-Gemuted", "%prefix%&cDer Spieler %player% ist nicht gemuted!");
                cfg.set("Nicht-Gebannt", "%prefix%&cDer Spieler %player% ist nicht gebannt!");

                cfg.set("Ignoriert.Kick", "%prefix%&cDer Spieler %player% ignoriert Kicks!");
                cfg.set("Ignoriert.Mute", "%prefix%&cDer Spieler %player% ignoriert Mutes!");
                cfg.set("Ignoriert.Ban", "%prefix%&cDer Spieler %player% ignoriert Bans!");
                cfg.set("VPN-Kick", "&7Du wurdest von &c%netzwerk% &7gekickt %nextline%&cGrund: &7VPN");
                ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
                getProxy().getConsole().sendMessage(prefix + "Die messages.yml wurde erstellt!");
            }
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            // Order of replacements: & to § first, then %prefix%, so a prefix that has already
            // been converted is not changed again. replaceAll treats $ and backslash in the
            // replacement specially, so a prefix containing them is not copied as it stands.
            this.noperms = cfg.getString("Keine-Rechte").replaceAll("&", "§").replaceAll("%prefix%", this.prefix);
            // %nextline% becomes a real newline, which lets one configured line become a two-line
            // kick screen.
            this.playernotfound = cfg.getString("Spieler-nicht-gefunden").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.alreadybanned = cfg.getString("Bereits-Gebannt").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.alreadymuted = cfg.getString("Bereits-Gemuted").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            // With the default text, "%nextline%" splits the screen into a headline and a reason
            // line, and "%grund%" is kept for a caller to fill in.
            this.kickmsg = cfg.getString("Kick-Nachricht").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.vpnkickmsg = cfg.getString("Kick-Nachricht").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.notbanned = cfg.getString("Nicht-Gebannt").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.notmuted = cfg.getString("Nicht-Gemuted").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);

            this.ignoreban = cfg.getString("Ignoriert.Ban").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.ignoremute = cfg.getString("Ignoriert.Mute").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.ignorekick = cfg.getString("Ignoriert.Kick").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);
            this.vpnkickmsg = cfg.getString("VPN-Kick").replaceAll("&", "§").replaceAll("%nextline%", "\n").replaceAll("%prefix%", this.prefix);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers six commands under the names ban, mute, unban, unmute, kick and check. Each name
     * is passed to the command's constructor.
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
     * Registers the listeners for pre-login and chat events. This runs before registerConfig
     * inside init, so the listeners exist before the settings are loaded.
     */
    public void loadRegister() {
        getProxy().getPluginManager().registerListener(this, new PreLoginListener());
        getProxy().getPluginManager().registerListener(this, new ChatListener());

    }

    /**
     * Returns null before onEnable has run.
     */
    public static BanMuteKickSystem getInstance() {
        return instance;
    }
}
