package net.galrevik.banmutekick.spigot.utils;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;

import org.bukkit.Bukkit;

public class UpdateChecker {

	/**
	 * Stays false until checkVersion runs; each run overwrites it.
	 */
	public static boolean UpdateVerfügbar;

	public static void checkVersion() {
		String check = URLUtils.ReadURL("https://api.spigotmc.org/legacy/update.php?resource=72126");

		// Only a response that is exactly the local version string counts as up to date, so no
		// update is reported.
		if (check.equals(BanMuteKickSystem.getInstance().version)) {

			Bukkit.getConsoleSender()
					.sendMessage(BanMuteKickSystem.getInstance().prefix + "§8Es sind keine neuen Updates verfügbar!");
			UpdateVerfügbar = false;
		} else {
			Bukkit.getConsoleSender().sendMessage(
					BanMuteKickSystem.getInstance().prefix + "§cDas BungeeSystem ist veraltet lade dir hier die neue Version runter:");
			Bukkit.getConsoleSender().sendMessage(
					BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/72126");
			UpdateVerfügbar = true;
		}
		
	}

}
