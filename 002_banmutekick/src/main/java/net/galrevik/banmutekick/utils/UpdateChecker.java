/*
 * Fetches the resource's published version text from the SpigotMC update endpoint, compares it
 * with the plugin's own version, reports the outcome on the proxy console and stores it in a
 * static flag that other code can read after a check has run.
 */
package net.galrevik.banmutekick.utils;

import net.galrevik.banmutekick.BanMuteKickSystem;

public class UpdateChecker {

	/**
	 * Holds false until checkVersion first runs, then the outcome of the latest check.
	 */
	public static boolean UpdateVerfügbar;
	
	public static void checkVersion() {
		String check = URLUtils.ReadURL("https://api.spigotmc.org/legacy/update.php?resource=72126");
		
		// Counts as up to date only when the fetched text is exactly the local version string.
		if(check.equals(BanMuteKickSystem.getInstance().version)) {
			BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix+"§8Es sind keine neuen Updates verfügbar!");
			UpdateVerfügbar = false;
		} else {
			// Any mismatch reaches this branch, whatever the order of the two versions.
			BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix+"§cDas BungeeSystem ist veraltet lade dir hier die neue Version runter:");
			BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix+"§chttps://www.spigotmc.org/resources/72126/");
			UpdateVerfügbar = true;
		}
	}
	
}
