package stubs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

/**
 * The jobs that every part of the program does alike, run on its built plugin in a stand-in host
 * on this machine's MariaDB. The first start, in the constructor, writes the defaults; the test
 * database is then set in config.yml.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
public abstract class PartTest {

	public static final String STAFF = "join Mod system.ban system.mute system.kick system.unban system.unmute system.check"
			+ " system.notify.ban system.notify.Mute system.notify.kick system.notify.unban system.notify.unmute";
	public static final String NOPERMS = "» System × Dafür hast du keine Rechte!";

	private final String host;
	protected final String network;
	protected final Path dir;
	protected final Path config;
	protected final String firstStart;

	protected PartTest(String host, String folder, String plugin, String network) throws Exception {
		this.host = host;
		this.network = network;
		dir = Session.folder(folder);
		config = dir.resolve("plugins/" + plugin + "/config.yml");
		firstStart = Session.run(dir, host);
		Session.useTestDatabase(config);
	}

	@BeforeEach
	public void dropTables() throws Exception {
		Session.update("DROP TABLE IF EXISTS bannedplayers, mutedplayers");
	}

	protected String run(String... lines) throws Exception {
		return Session.run(dir, host, lines);
	}

	/** A table's rows as name|end|reason|by, the end -1 or "end". */
	protected static List<String> rows(String table) throws Exception {
		return Session.rows("SELECT * FROM " + table + " ORDER BY Spielername").stream()
				.map(row -> row.replaceAll("\\|[0-9a-f-]{36}\\|(-1|\\d+)\\|", "|$1|").replaceAll("\\|\\d{13}\\|", "|end|")).toList();
	}

	protected static int count(String out, String text) {
		return out.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void banFromPlayerAndConsole() throws Exception {
		String out = run(STAFF, "join Bob", "Mod: /ban Bob 2", "ban Carl 1");
		assertTrue(out.contains("[Mod] » System × Es ist eine neuere Version verfügbar:"));
		assertTrue(out.contains("[Bob disconnected] Du wurdest vom " + network + "Netzwerk gebannt\nGrund: Skin\n"
				+ "Verbleibende Zeit: 2 Woche(n) 0 Tag(e) 23 Stunde(n) 59 Minute(n) "), out);
		assertTrue(out.contains("[Mod] » System × Von: Mod\n[Mod] » System × An: Bob\n[Mod] » System × Dauer: 15 Tage"));
		assertTrue(out.contains("[Mod] » System × Von: System\n[Mod] » System × An: Carl\n[Mod] » System × Dauer: PERMANENT"));
		assertEquals(List.of("Bob|end|Skin|Mod", "Carl|-1|Clientmods|System"), rows("bannedplayers"));
	}

	@Test
	public void muteFromPlayerAndConsole() throws Exception {
		String out = run(STAFF, "join Bob", "Mod: /mute Bob 4", "mute Carl 3");
		assertTrue(out.contains("[Bob] » System × Du wurdest gemutet!\n» System × Grund: Spam"), out);
		assertTrue(out.contains("[Mod] » System × Von: Mod\n[Mod] » System × An: Bob\n[Mod] » System × Dauer: 2 Stunden"));
		assertTrue(out.contains("[Mod] » System × Von: System\n[Mod] » System × An: Carl\n[Mod] » System × Dauer: PERMANENT"));
		assertEquals(List.of("Bob|end|Spam|Mod", "Carl|-1|Server-Beleidigung|System"), rows("mutedplayers"));
	}

	@Test
	public void unbanFromPlayerAndConsole() throws Exception {
		String out = run(STAFF, "ban Bob 1", "ban Carl 1", "Mod: /unban Bob", "unban Carl", "unban Carl");
		assertTrue(out.contains("[Mod] » System × Der Spieler Bob wurde von Mod entbannt!"), out);
		assertTrue(out.contains("» System × Du hast den Spieler Carl entbannt!"));
		assertTrue(out.contains("» System × Der Spieler Carl ist nicht gebannt!"));
		assertEquals(List.of(), rows("bannedplayers"));
	}

	@Test
	public void unmuteFromPlayerAndConsole() throws Exception {
		String out = run(STAFF, "mute Bob 1", "mute Carl 1", "Mod: /unmute Bob", "unmute Carl", "unmute Carl");
		assertTrue(out.contains("[Mod] » System × Der Spieler Bob wurde von Mod entmuted!"), out);
		assertTrue(out.contains("» System × Du hast den Spieler Carl entmuted!"));
		assertTrue(out.contains("» System × Der Spieler Carl ist nicht gemuted!"));
		assertEquals(List.of(), rows("mutedplayers"));
	}

	@Test
	public void checkFromPlayerAndConsoleShowsRemainingTime() throws Exception {
		String out = run(STAFF, "ban Bob 1", "mute Bob 4", "Mod: /check Bob", "check Carl");
		assertTrue(out.contains("[Mod] » System × Dieser Spieler ist gebannt!\n[Mod] » System × Grund: Clientmods\n"
				+ "[Mod] » System × Verbleibende Zeit: PERMANENT\n[Mod] » System × Gebannt von: System\n"), out);
		assertTrue(out.contains("[Mod] » System × Dieser Spieler ist gemutet!\n[Mod] » System × Grund: Spam\n"
				+ "[Mod] » System × Verbleibende Zeit: 0 Woche(n) 0 Tag(e) 1 Stunde(n) 59 Minute(n) "));
		assertTrue(out.contains("» System × Der Spieler Carl ist nicht gebannt!\n\n» System × Der Spieler Carl ist nicht gemuted!"));
	}

	@Test
	public void chatOfMutedPlayerIsCancelledButCommandsPass() throws Exception {
		String out = run("mute Carl 1", "join Carl", "join Dan", "Carl: hello", "Dan: hello", "Carl: /ban Dan 1");
		assertTrue(out.contains("[Carl] » System × Grund: Beleidigung\n[Carl] » System × Dauer: 0 Woche(n) 0 Tag(e) 23 Stunde(n)"), out);
		assertFalse(out.contains("<Carl> hello"));
		assertTrue(out.contains("<Dan> hello"));
		assertTrue(out.contains("[Carl] " + NOPERMS));
	}

	@Test
	public void playersWithoutPermissionAndExemptTargetsAreRefused() throws Exception {
		String out = run("join Bob", "Bob: /ban Carl 1", "Bob: /mute Carl 1", "Bob: /kick Carl x", "Bob: /unban Carl", "Bob: /unmute Carl",
				"Bob: /check Carl", STAFF, "join Vip system.unbanbar system.unmutrbar system.unkickbar", "Mod: /ban Vip 1", "Mod: /mute Vip 1",
				"Mod: /kick Vip x");
		assertEquals(6, count(out, "[Bob] " + NOPERMS), out);
		assertTrue(out.contains("Der Spieler Vip ignoriert Bans!"));
		assertTrue(out.contains("Der Spieler Vip ignoriert Mutes!"));
		assertTrue(out.contains("Der Spieler Vip ignoriert Kicks!"));
		assertEquals(List.of(), rows("bannedplayers"));
		assertEquals(List.of(), rows("mutedplayers"));
	}

	@Test
	public void code11NeedsExtrembanPermission() throws Exception {
		String out = run(STAFF, "Mod: /ban Bob 11", "join Admin system.ban system.extremban", "Admin: /ban Carl 11", "ban Dan 11");
		assertTrue(out.contains("[Mod] " + NOPERMS), out);
		assertEquals(List.of("Carl|-1|Hausverbot|Admin", "Dan|-1|Hausverbot|System"), rows("bannedplayers"));
	}

	@Test
	public void unknownCodeOrArgumentCountShowsTheReasons() throws Exception {
		String out = run(STAFF, "Mod: /ban Bob 12", "Mod: /ban Bob", "ban Bob x", "mute Bob 6", "Mod: /mute Bob");
		assertEquals(3, count(out, "» System × Hausverbot × Permanent × 11"), out);
		assertEquals(2, count(out, "» System × Provokation × 12 Stunden × 5"));
		assertEquals(List.of(), rows("bannedplayers"));
		assertEquals(List.of(), rows("mutedplayers"));
	}

	@Test
	public void unknownNameIsNotFound() throws Exception {
		String out = run(STAFF, "ban Bo-b 1", "Mod: /ban Bo-b 1", "mute Bo-b 1", "check Bo-b", "Mod: /kick Bob x");
		assertEquals(4, count(out, "» System × Der Spieler Bo-b wurde nicht gefunden!"), out);
		assertTrue(out.contains("[Mod] » System × Der Spieler Bob wurde nicht gefunden!"));
	}

	@Test
	public void alreadyBannedOrMutedIsTold() throws Exception {
		String out = run(STAFF, "ban Bob 1", "ban Bob 2", "Mod: /ban Bob 3", "mute Bob 1", "mute Bob 2", "join Carl", "mute Carl 1", "Mod: /mute Carl 2");
		assertTrue(out.contains("\n» System × Der Spieler Bob ist bereits gebannt!"), out);
		assertTrue(out.contains("[Mod] » System × Der Spieler Bob ist bereits gebannt!"));
		assertTrue(out.contains("\n» System × Der Spieler Bob ist bereits gemuted!"));
		assertTrue(out.contains("[Mod] » System × Der Spieler Carl ist bereits gemuted!"));
		assertEquals(List.of("Bob|-1|Clientmods|System"), rows("bannedplayers"));
		assertEquals(List.of("Bob|end|Beleidigung|System", "Carl|end|Beleidigung|System"), rows("mutedplayers"));
	}

	@Test
	public void configuredPortIsUsed() throws Exception {
		String cfg = Files.readString(config);
		try {
			Files.writeString(config, cfg.replace("Port: 3306", "Port: 3399"));
			assertTrue(run().contains("Keine Verbindung zur Datenbank"));
		} finally {
			Files.writeString(config, cfg);
		}
	}
}
