/*
 * Stand-in for Mojang's profile API (https://api.mojang.com/users/profiles/minecraft/<name>),
 * which this machine cannot reach. A small HTTP server on 127.0.0.1: a valid Minecraft name gets
 * 200 and {"id":"<32 hex digits>","name":"<name>"}, the id being the name's offline-mode UUID;
 * any other name gets 204. start() sets the system property that UUIDFetcher reads to its address.
 */
package com.mojang;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

import stubs.Host;

public class ProfileApi {

	/** The system property that replaces https://api.mojang.com in every UUIDFetcher. */
	public static final String PROPERTY = "mojang.api";

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/users/profiles/minecraft/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.matches("[A-Za-z0-9_]{3,16}")) {
				String id = Host.offlineUUID(name).toString().replace("-", "");
				byte[] body = ("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(204, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
	}
}
