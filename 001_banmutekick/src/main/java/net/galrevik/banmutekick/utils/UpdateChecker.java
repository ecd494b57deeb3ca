package net.galrevik.banmutekick.utils;

import net.galrevik.banmutekick.BanMuteKickSystem;

public class UpdateChecker {

	/**
	 * Stays false until checkVersion has run.
	 */
	public static boolean UpdateVerfügbar;

	public static void checkVersion() {
		String check = URLUtils.ReadURL("https://api.spigotmc.org/legacy/update.php?resource=66613");
		// Only a response that is exactly the local version string counts as current; every other
		// response, whatever it holds, reports an update.
		if (check.equals(BanMuteKickSystem.getInstance().version)) {
			BanMuteKickSystem.getInstance().getProxy().getConsole()
					.sendMessage(BanMuteKickSystem.getInstance().prefix + "§8Es sind keine neuen Updates verfügbar!");
			UpdateVerfügbar = false;
		} else {
			BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(BanMuteKickSystem.getInstance().prefix
					+ "§cDas BungeeSystem ist veraltet lade dir hier die neue Version runter:");
			BanMuteKickSystem.getInstance().getProxy().getConsole().sendMessage(
					BanMuteKickSystem.getInstance().prefix + "§chttps://www.spigotmc.org/resources/66613");
			UpdateVerfügbar = true;
		}
	}
}
