/*
 * Runs the Spigot side on a Bukkit host and checks that only the player joining from an address
 * listed in vpn.txt is refused at login, while players from other addresses stay online and can
 * chat.
 */
package net.galrevik.banmutekick;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The Spigot side in the Bukkit stand-in.
 */
class SpigotSideTest extends SideTest {

	SpigotSideTest() throws Exception {
		super("org.bukkit.Bukkit", "spigot-002");
	}

	@Test
	void vpnAddressIsKickedAtLogin() throws Exception {
		Files.writeString(dir.resolve("vpn.txt"), "203.0.113.9\n");
		String out = run("join Vic@203.0.113.9", "join Ann@198.51.100.4", "join Bob", "Vic: hi", "Ann: hi", "Bob: hi");
		assertTrue(out.contains("[Vic disconnected] Du wurdest von mynetwork.example gekickt \nGrund: VPN"), out);
		// Vic's chat line fails because a refused login never adds Vic to the online players.
		assertTrue(out.contains("Vic is not online"));
		assertFalse(out.contains("[Ann disconnected]") || out.contains("[Bob disconnected]"));
		assertTrue(out.contains("<Ann> hi") && out.contains("<Bob> hi"));
	}
}
