/*
 * Runs the checks both sides of the plugin share: each test drives the host through PartTest's run
 * with typed console, join and chat lines, then asserts on the printed output and on database rows
 * read through Session. The subclasses pick the host class and folder, and the tests read the
 * inherited firstStart, config and dir.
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
 * One side of part 002 in its stand-in host: the jobs of PartTest and those both sides do alike.
 */
abstract class SideTest extends PartTest {

	SideTest(String host, String folder) throws Exception {
		// The third argument is the plugin's folder under plugins, matching the messages.yml path
		// checked below; the fourth is the server name that kick and ban messages show.
		super(host, folder, "Ultra-BanMuteKickSystem", "mynetwork.example");
	}

	@Test
	void startWritesDefaultsAndRestartKeepsMessages() throws Exception {
		assertTrue(firstStart.contains("Die messages.yml wurde erstellt!"), firstStart);
		assertTrue(firstStart.contains("Keine Verbindung zur Datenbank"));
		String cfg = Files.readString(config);
		assertTrue(cfg.contains("Prefix: '&8» &aSystem &8× &7'\n") && cfg.contains("UpdateNotify: true\n") && cfg.contains("enable: true\n")
				&& cfg.contains("Port: 3306\n") && cfg.contains("Extremban: system.extremban\n"), cfg);
		assertTrue(Files.readString(dir.resolve("plugins/Ultra-BanMuteKickSystem/messages.yml")).contains("Bereits-Gemuted:"));

		// A later run loads messages.yml and connects, so a check command reaches the database,
		// and both tables exist afterwards.
		String out = run("check Bob");
		assertTrue(out.contains("\n» System × Lade messages.yml...\n» System × Verbinde mit Datenbank...\n» System × Mit der Datenbank verbunden!"), out);
		assertTrue(out.contains("» System × Der Spieler Bob ist nicht gebannt!"));
		assertTrue(Session.rows("SHOW TABLES").containsAll(List.of("bannedplayers", "mutedplayers")));
	}

	@Test
	void stopClosesTheDatabase() throws Exception {
		// Aborted_clients counts connections dropped without a proper close, so an unchanged count
		// shows the plugin closed its connection on shutdown.
		List<String> aborted = Session.rows("SHOW GLOBAL STATUS LIKE 'Aborted_clients'");
		assertTrue(run().contains("» System × Trenne Verbindung mit der Datenbank..."));
		assertEquals(aborted, Session.rows("SHOW GLOBAL STATUS LIKE 'Aborted_clients'"));
	}

	@Test
	void kickFromPlayerAndConsole() throws Exception {
		// Bob's chat line after his kick must report him offline, and the $ in Dan's reason checks
		// that the reason comes through literally.
		String out = run(STAFF, "join Bob", "join Carl", "join Dan", "Mod: /kick Bob spam links", "kick Carl afk", "Mod: /kick Dan sells for 5$", "Bob: hi");
		assertTrue(out.contains("[Bob disconnected] Du wurdest von mynetwork.example gekickt \nGrund: spam links \n"), out);
		assertTrue(out.contains("[Mod] » System × Mod hat den Spieler Bob gekickt!"));
		assertTrue(out.contains("[Carl disconnected] Du wurdest von mynetwork.example gekickt \nGrund: afk \n"));
		assertTrue(out.contains("[Mod] » System × Das System hat den Spieler Carl gekickt!"));
		assertTrue(out.contains("Bob is not online"));
		assertTrue(out.contains("[Dan disconnected] Du wurdest von mynetwork.example gekickt \nGrund: sells for 5$ \n"));
	}

	@Test
	void loginKeepsBannedPlayersOut() throws Exception {
		// The expected text stops after the minutes, so the seconds that pass before the join
		// don't change the result.
		String out = run("ban Bob 7", "join Bob", "Bob: hi");
		assertTrue(out.contains("[Bob disconnected] Du wurdest vom mynetwork.exampleNetzwerk gebannt\nGrund: Random killing\n"
				+ "Verbleibende Zeit: 0 Woche(n) 0 Tag(e) 11 Stunde(n) 59 Minute(n) "), out);
		assertTrue(out.contains("Bob is not online"));
	}

	@Test
	void expiredBanAndMuteAreLiftedAtLogin() throws Exception {
		run("ban Bob 2", "mute Bob 1");
		// Setting Ende to 1 puts both end times in the past, so the next login must lift them and
		// let Bob chat.
		Session.update("UPDATE bannedplayers SET Ende = 1");
		Session.update("UPDATE mutedplayers SET Ende = 1");
		String out = run("join Bob", "Bob: hello");
		assertTrue(out.contains("<Bob> hello"), out);
		assertEquals(List.of(), rows("bannedplayers"));
		assertEquals(List.of(), rows("mutedplayers"));
	}
}
