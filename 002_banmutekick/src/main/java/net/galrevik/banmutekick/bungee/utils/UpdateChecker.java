/*
 * Asks a remote update endpoint for the latest version text, compares it with the running plugin's
 * version field, writes the outcome to the proxy console and stores it in a static flag for later
 * reads.
 */
package net.galrevik.banmutekick.bungee.utils;

import net.galrevik.banmutekick.bungee.BanMuteKickSystem;

public class UpdateChecker {

/**
 * False until a checkVersion call sees a mismatch, since static booleans start false; each call
 * overwrites it.
 */
public static boolean UpdateVerfügbar;


    public static void checkVersion()  {
        String check = URLUtils.ReadURL("https://api.spigotmc.org/legacy/update.php?resource=72126");
        
        // Only a response that is exactly the local version string counts as current, so no update
        // is reported.
        if(check.equals(BanMuteKickSystem.getInstance().version)) {
            
            BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix + "§8Es sind keine neuen Updates verfügbar!");
            UpdateVerfügbar = false;

        }else {
            BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix + "§cDas BungeeSystem ist veraltet lade dir hier die neue Version runter:");
            BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126/");
            UpdateVerfügbar = true;
              
        }
      }
   }
