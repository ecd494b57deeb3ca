package net.galrevik.banmutekick.spigot.utils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UUIDFetcher {

	private static final Pattern ID = Pattern.compile("\"id\"\\s*:\\s*\"(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})\"");

	/**
	 * Fragt Mojangs Profil-API; die System-Property "mojang.api" kann deren Adresse ersetzen.
	 * 
	 * @return
	 * Die UUID des Namens, null wenn er nicht bekannt ist
	 */
	public static UUID getUUID(String name) {
		Matcher id = ID.matcher(URLUtils.ReadURL(System.getProperty("mojang.api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name));
		return id.find() ? UUID.fromString(String.join("-", id.group(1), id.group(2), id.group(3), id.group(4), id.group(5))) : null;
	}
}
