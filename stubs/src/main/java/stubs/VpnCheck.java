/*
 * Stand-in for the VPN check service that the Spigot side asks
 * (http://vpncheck.example/api/checkvpn.php?ip=<address>), which this machine cannot reach. A small
 * HTTP server on 127.0.0.1: it answers "yes" when the address is a line of vpn.txt in the working
 * folder, else "no" (also when there is no vpn.txt). start() makes it the JVM's HTTP proxy, so a
 * request to the service's host name comes here by its path; requests to 127.0.0.1 stay direct
 * (Java's default http.nonProxyHosts).
 */
package stubs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public final class VpnCheck {

	private VpnCheck() {
	}

	public static void start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/api/checkvpn.php", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String address = query != null && query.startsWith("ip=") ? query.substring(3) : "";
			Path list = Paths.get("vpn.txt");
			boolean vpn = Files.exists(list) && Files.readAllLines(list).stream().map(String::trim).anyMatch(address::equals);
			byte[] body = (vpn ? "yes" : "no").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}
}
