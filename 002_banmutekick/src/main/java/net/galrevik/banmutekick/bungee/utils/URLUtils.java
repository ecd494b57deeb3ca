/*
 * Reads a URL's whole response as UTF-8 text, with 3-second connect and read timeouts. Any
 * IOException yields an empty string, which UUIDFetcher treats as no match.
 */
package net.galrevik.banmutekick.bungee.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class URLUtils {

	/**
	 * @return
	 * Die Antwort als Text, "" bei jedem Fehler
	 */
	public static String ReadURL(String url) {
		try {
			URLConnection connection = new URL(url).openConnection();
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "";
		}
	}
}
