package net.galrevik.banmutekick;

/**
 * The BungeeCord side in the BungeeCord stand-in.
 */
class BungeeSideTest extends SideTest {

	BungeeSideTest() throws Exception {
		super("net.md_5.bungee.BungeeCord", "bungee-002");
	}
}
