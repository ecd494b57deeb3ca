package stubs;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * Test helper: runs a stand-in host as its own process on the plugin jar that the module built
 * (system property plugin.jar), in a folder under target/, and reaches the test database.
 */
public final class Session {

	public static final String DATABASE = "BanMuteKickSystem";

	private Session() {
	}

	/** A new folder target/name holding plugins/ with the plugin jar. */
	public static Path folder(String name) throws IOException {
		Path dir = Paths.get(name).toAbsolutePath();
		if (Files.exists(dir)) {
			try (Stream<Path> files = Files.walk(dir)) {
				files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
			}
		}
		Path jar = Paths.get(System.getProperty("plugin.jar"));
		Files.createDirectories(dir.resolve("plugins"));
		Files.copy(jar, dir.resolve("plugins").resolve(jar.getFileName()));
		return dir;
	}

	/**
	 * Starts the host class in dir, types the lines and "end"; returns what it printed, colour
	 * codes taken out. A host still running after a minute is ended.
	 */
	public static String run(Path dir, String host, String... lines) throws IOException, InterruptedException {
		Path log = dir.resolve("host.log");
		Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("host.jar"), host).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
			for (String line : lines) {
				in.write(line + "\n");
			}
			in.write("end\n");
		}
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
		return Files.readString(log).replaceAll("§.", "");
	}

	/** The plugin's config.yml, pointed at this machine's database (root, no password). */
	public static void useTestDatabase(Path config) throws IOException, SQLException {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/", "root", "")) {
			con.createStatement().executeUpdate("CREATE DATABASE IF NOT EXISTS " + DATABASE);
		}
		Files.writeString(config, Files.readString(config).replace("Passwort: Secret", "Passwort: ''"));
	}

	private static Connection connect() throws SQLException {
		return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + DATABASE, "root", "");
	}

	/** Runs a statement in the test database. */
	public static void update(String sql, Object... values) throws SQLException {
		try (Connection con = connect(); PreparedStatement ps = prepare(con, sql, values)) {
			ps.executeUpdate();
		}
	}

	/** The rows a query gives, each row as its columns joined by "|". */
	public static List<String> rows(String sql, Object... values) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Connection con = connect(); PreparedStatement ps = prepare(con, sql, values); ResultSet rs = ps.executeQuery()) {
			while (rs.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				rows.add(String.join("|", row));
			}
		}
		return rows;
	}

	private static PreparedStatement prepare(Connection con, String sql, Object... values) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}
}
