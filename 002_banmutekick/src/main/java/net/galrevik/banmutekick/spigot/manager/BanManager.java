package net.galrevik.banmutekick.spigot.manager;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class BanManager {

	/**
	 * seconds -1 bannt permanent. Ein Spieler, der online ist, wird mit dem Ban-Bildschirm gekickt.
	 */
	public static void ban(String uuid, String playername, String reason, long seconds, String banner) {
		long end = seconds == -1 ? -1 : System.currentTimeMillis() + seconds * 1000;
		BanMuteKickSystem.getInstance().mysql.update("INSERT INTO bannedplayers (Spielername, UUID, Ende, Grund, BANNER) VALUES (?, ?, ?, ?, ?)", playername, uuid, end, reason, banner);
		Player target = Bukkit.getPlayer(playername);
		if (target != null) {
			target.kickPlayer("§7Du wurdest vom §c" + BanMuteKickSystem.getInstance().netzwerkname + "§7Netzwerk gebannt§n\n"
					+ "§7Grund: §c" + getReason(uuid) + "\n"
					+ "§7Verbleibende Zeit: §c" + getReamainingTime(uuid) + "§2\n\n"
					+ "§7Einen §cEntbannungsantrag §7kannst du im §cForum §7unter §c" + BanMuteKickSystem.getInstance().websiteorforum + " §7schreiben");
		}
	}

	public static void unban(String uuid) {
		BanMuteKickSystem.getInstance().mysql.update("DELETE FROM bannedplayers WHERE UUID = ?", uuid);
	}

	public static boolean isBanned(String uuid) {
		return getEnd(uuid) != null;
	}

	public static String getReason(String uuid) {
		return get("bannedplayers", "Grund", uuid);
	}

	public static String getBanner(String uuid) {
		return get("bannedplayers", "BANNER", uuid);
	}

	/**
	 * @return
	 * Das Ende in Millisekunden, -1 für permanent, null ohne Ban
	 */
	public static Long getEnd(String uuid) {
		String end = get("bannedplayers", "Ende", uuid);
		return end == null ? null : Long.valueOf(end);
	}

	public static String getReamainingTime(String uuid) {
		return remaining(getEnd(uuid));
	}

	/**
	 * Die Spalte column der Zeile mit dieser UUID in table, null wenn es keine gibt.
	 */
	static String get(String table, String column, String uuid) {
		try (ResultSet rs = BanMuteKickSystem.getInstance().mysql.query("SELECT " + column + " FROM " + table + " WHERE UUID = ?", uuid)) {
			return rs.next() ? rs.getString(column) : null;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * "PERMANENT" für -1, sonst die Zeit bis end in Wochen, Tagen, Stunden, Minuten und Sekunden.
	 */
	static String remaining(long end) {
		if (end == -1) {
			return "PERMANENT";
		}
		long seconds = Math.max(0, end - System.currentTimeMillis()) / 1000;
		return "§e" + seconds / 604800 + " Woche(n) " + seconds / 86400 % 7 + " Tag(e) " + seconds / 3600 % 24 + " Stunde(n) " + seconds / 60 % 60 + " Minute(n) " + seconds % 60 + " Sekunde(n) ";
	}
}
