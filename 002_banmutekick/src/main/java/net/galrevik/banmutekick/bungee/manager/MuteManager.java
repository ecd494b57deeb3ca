/*
 * Writes and reads mutes in the mutedplayers table, keyed by UUID string. mute stores an end time
 * in milliseconds, with -1 for permanent. The getters read single columns through BanManager.get,
 * so bans and mutes share one query path and one remaining-time format.
 */
package net.galrevik.banmutekick.bungee.manager;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.galrevik.banmutekick.bungee.BanMuteKickSystem;

public class MuteManager {

	/**
	 * seconds -1 mutet permanent. Ein Spieler, der online ist, wird benachrichtigt.
	 */
	@SuppressWarnings("deprecation")
	public static void mute(String uuid, String playername, String reason, long seconds, String muter) {
		// Seconds become an absolute end: 86400 seconds gives now plus 86,400,000 ms. An input of
		// -1 is kept as the permanent marker.
		long end = seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000;
		// Values fill the placeholders in column order: name, UUID, end, reason, muter.
		BanMuteKickSystem.getInstance().mysql.update("INSERT INTO mutedplayers (Spielername, UUID, Ende, Grund, MUTER) VALUES (?, ?, ?, ?, ?)", playername, uuid, end, reason, muter);
		// The target is looked up by name among connected players; when they are offline nothing
		// is sent.
		ProxiedPlayer target = BungeeCord.getInstance().getPlayer(playername);
		if (target != null) {
			// The reason is read back from the row just inserted, not taken from the argument.
			target.sendMessage(BanMuteKickSystem.getInstance().prefix + "§cDu wurdest gemutet!\n" + BanMuteKickSystem.getInstance().prefix + "§cGrund: §7" + getReason(uuid));
		}
	}

	public static void unmute(String uuid) {
		// Deletes every row with this UUID.
		BanMuteKickSystem.getInstance().mysql.update("DELETE FROM mutedplayers WHERE UUID = ?", uuid);
	}

	public static boolean ismuted(String uuid) {
		// True for any stored row, expired or not; callers compare getEnd with the clock
		// themselves.
		return getEnd(uuid) != null;
	}

	public static String getReason(String uuid) {
		return BanManager.get("mutedplayers", "Grund", uuid);
	}

	public static String getMuter(String uuid) {
		return BanManager.get("mutedplayers", "MUTER", uuid);
	}

	/**
	 * @return
	 * Das Ende in Millisekunden, -1 für permanent, null ohne Mute
	 */
	public static Long getEnd(String uuid) {
		String end = BanManager.get("mutedplayers", "Ende", uuid);
		// Ende is read as text and parsed; null means there is no mute row.
		return end == null ? null : Long.valueOf(end);
	}

	public static String getReamainingTime(String uuid) {
		// The Long is unboxed into remaining, so call this only for a muted UUID; an end of -1
		// prints PERMANENT.
		return BanManager.remaining(getEnd(uuid));
	}
}
