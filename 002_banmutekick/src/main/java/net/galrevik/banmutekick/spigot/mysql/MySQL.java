/*
 * Holds one JDBC connection to MySQL, opened by the constructor, which then creates the
 * bannedplayers and mutedplayers tables. Writes go through update and reads through query; both
 * build statements with prepare, which binds values to the ? placeholders by position.
 * SQLExceptions are printed instead of thrown, so update gives callers no failure signal and query
 * returns null.
 */
package net.galrevik.banmutekick.spigot.mysql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.galrevik.banmutekick.spigot.BanMuteKickSystem;

import org.bukkit.Bukkit;

public class MySQL {

	/**
	 * The one connection shared by every statement; it stays null when connecting fails.
	 */
	private Connection con;

	/**
	 * Verbindet mit jdbc:mysql://host:port/database und legt die Tabellen an, falls sie fehlen.
	 * Ein Fehler wird in der Konsole gemeldet.
	 */
	public MySQL(String host, String database, String username, String password, String port) {
		try {
			con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
			// IF NOT EXISTS lets every start run these statements. The tables get no keys, so a
			// UUID can appear in more than one row.
			update("CREATE TABLE IF NOT EXISTS bannedplayers (Spielername VARCHAR(100), UUID VARCHAR(100), Ende BIGINT, Grund VARCHAR(100), BANNER VARCHAR(100))");
			update("CREATE TABLE IF NOT EXISTS mutedplayers (Spielername VARCHAR(100), UUID VARCHAR(100), Ende BIGINT, Grund VARCHAR(100), MUTER VARCHAR(100))");
			// This runs once both CREATE calls return; update catches its own errors, so a failed
			// CREATE still prints this.
			Bukkit.getConsoleSender().sendMessage(BanMuteKickSystem.getInstance().prefix + "Mit der Datenbank verbunden!");
		} catch (SQLException e) {
			// Only a failure to open the connection lands here.
			Bukkit.getConsoleSender().sendMessage(BanMuteKickSystem.getInstance().prefix + "§cKeine Verbindung zur Datenbank: " + e.getMessage());
		}
	}

	/**
	 * Die Werte werden der Reihe nach für die ? in sql eingesetzt.
	 */
	public void update(String sql, Object... values) {
		// try-with-resources closes the statement after each write.
		try (PreparedStatement ps = prepare(sql, values)) {
			ps.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Das Statement schließt sich mit dem ResultSet.
	 */
	public ResultSet query(String sql, Object... values) {
		try {
			PreparedStatement ps = prepare(sql, values);
			// The statement closes together with its ResultSet, so callers must close the
			// ResultSet, as BanManager.get does.
			ps.closeOnCompletion();
			return ps.executeQuery();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	private PreparedStatement prepare(String sql, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameter indexes start at 1, so values[0] binds to the first ?.
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	public void close() {
		try {
			// con is null when the constructor could not connect.
			if (con != null) {
				con.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
