/*
 * Runs the plugin through PartTest's run helper and checks its console and player output. Startup
 * must write both default files and create both tables, and a broken config must be reported.
 * Kicks must work from a player and from the console. Bans and mutes must be enforced on join and
 * lifted once expired.
 */
package net.galrevik.banmutekick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import stubs.PartTest;
import stubs.Session;

/**
 * Part 001 in the BungeeCord stand-in: the jobs of PartTest and those of its own.
 */
class BanMuteKickSystemTest extends PartTest {

	BanMuteKickSystemTest() throws Exception {
		super("net.md_5.bungee.BungeeCord", "bungee-001", "BanMuteKickSystem", "network.example");
	}

	@Test
	void startWritesDefaultsAndMakesTables() throws Exception {
		// The first start's output must show both default files being written and the connection
		// failure text that MySQL's constructor prints.
		assertTrue(firstStart.contains("Die messages.yml wurde erstellt!"));
		assertTrue(firstStart.contains("Die config.yml wurde erstellt!"));
		assertTrue(firstStart.contains("Keine Verbindung zur Datenbank"), firstStart);
		String cfg = Files.readString(config);
		assertTrue(cfg.contains("UpdateNotify: true\n") && cfg.contains("enable: true\n") && cfg.contains("Port: 3306\n") && cfg.contains("Extremban: system.extremban\n"), cfg);
		assertTrue(Files.readString(dir.resolve("plugins/BanMuteKickSystem/messages.yml")).contains("Bereits-Gemuted: '&cDer Spieler %player% ist bereits gemuted!'"));

		// A later run connects, and both tables exist after the constructor's CREATE TABLE IF NOT
		// EXISTS.
		assertTrue(run().contains("Mit der Datenbank verbunden!"));
		assertTrue(Session.rows("SHOW TABLES").containsAll(List.of("bannedplayers", "mutedplayers")));
	}

	@Test
	void startTellsWhyItFailed() throws Exception {
		String cfg = Files.readString(config);
		try {
			// An unclosed YAML flow sequence makes the config unparsable; the finally block
			// restores the saved text for later tests.
			Files.writeString(config, "MySQL: [\n");
			String out = run();
			assertTrue(out.contains("org.yaml.snakeyaml.") && out.contains("Ein Fehler ist augetreten! Fehlercode: 101"), out);
		} finally {
			Files.writeString(config, cfg);
		}
	}

	@Test
	void kickFromPlayerAndConsoleByAlias() throws Exception {
		// Mod kicks Bob with /kick and the console kicks Carl with kicken; Bob's later chat line
		// fails because he is disconnected.
		String out = run(STAFF, "join Bob", "join Carl", "Mod: /kick Bob spam links", "kicken Carl afk", "Bob: hi");
		assertTrue(out.contains("[Bob disconnected] Du wurdest von network.example gekickt \nGrund: spam links \n"), out);
		assertTrue(out.contains("[Mod] » System × Mod hat den Spieler Bob gekickt!"));
		assertTrue(out.contains("[Carl disconnected] Du wurdest von network.example gekickt \nGrund: afk \n"));
		assertTrue(out.contains("[Mod] » System × Das System hat den Spieler Carl gekickt!"));
		assertTrue(out.contains("Bob is not online"));
	}

	@Test
	void connectKeepsBannedPlayersOutAndTellsMutedOnes() throws Exception {
		// Ban code 7 is index 6 in BanCommand, Random killing. The expected 23 hours 59 minutes
		// means 86340 to 86399 seconds are left: for 86399, 86399/604800 = 0 weeks, 86399/86400%7
		// = 0 days, 86399/3600%24 = 23 hours, 86399/60%60 = 59 minutes.
		String out = run("ban Bob 7", "mute Carl 1", "join Bob", "join Carl", "Bob: hi");
		assertTrue(out.contains("[Bob disconnected] Du wurdest vom network.exampleNetzwerk gebannt\nGrund: Random killing\n"), out);
		assertTrue(out.contains("Bob is not online"));
		assertTrue(out.contains("[Carl] » System × Du bist gemutet!\n[Carl] » System × Grund: Beleidigung\n"
				+ "[Carl] » System × Verbleibende Zeit: 0 Woche(n) 0 Tag(e) 23 Stunde(n) 59 Minute(n) "), out);
	}

	@Test
	void expiredBanAndMuteAreLiftedOnConnect() throws Exception {
		run("ban Bob 2", "mute Carl 1");
		// Ende = 1 is one millisecond after the epoch, so both ends are past and not -1. The join
		// checks delete both rows, and Carl's chat line passes through.
		Session.update("UPDATE bannedplayers SET Ende = 1");
		Session.update("UPDATE mutedplayers SET Ende = 1");
		String out = run("join Bob", "join Carl", "Carl: hello");
		assertTrue(out.contains("[Bob] » System × Dein Ban ist abgelaufen!"), out);
		assertTrue(out.contains("[Carl] » System × Dein Mute ist abgelaufen!"));
		assertTrue(out.contains("<Carl> hello"));
		assertEquals(List.of(), rows("bannedplayers"));
		assertEquals(List.of(), rows("mutedplayers"));
	}
}
