package net.galrevik.banmutekick;

/**
 * The Spigot side in the Bukkit stand-in.
 */
class SpigotSideTest extends SideTest {

	SpigotSideTest() throws Exception {
		super("org.bukkit.Bukkit", "spigot-002");
	}
}
