/*
 * Stand-in: the typed console of the stand-in hosts (net.md_5.bungee.BungeeCord for BungeeCord,
 * org.bukkit.Bukkit for a Spigot server). It is not part of either program: it reads the lines
 * a tester types and hands each to the host, and prints what players and the console are sent.
 */
package stubs;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;

public abstract class Host {

	private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

	/** A player connects with these permissions. */
	protected abstract void join(String name, Set<String> permissions);

	/** A player types a chat line or, starting with "/", a command. */
	protected abstract void chat(String name, String text);

	protected abstract void quit(String name);

	/** A line typed at the console. */
	protected abstract void console(String line);

	/** The server stops: the plugins are disabled. */
	protected abstract void disable();

	/** The UUID a server in offline mode gives this name. */
	public static UUID offlineUUID(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** Prints a text sent to a player as "[name] text", or to the console (who null) as it is. */
	public static void print(String who, String text) {
		OUT.println(who == null ? text : "[" + who + "] " + text);
	}

	/**
	 * An interface answered by one function of the method's name and arguments; members it does
	 * not answer return null, false or 0.
	 */
	public static <T> T stub(Class<T> type, BiFunction<String, Object[], Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (self, method, args) -> {
			switch (method.getName()) {
			case "equals":
				return self == args[0];
			case "hashCode":
				return System.identityHashCode(self);
			default:
				Object value = answer.apply(method.getName(), args == null ? new Object[0] : args);
				Class<?> returned = method.getReturnType();
				return value == null && returned.isPrimitive() && returned != void.class ? Array.get(Array.newInstance(returned, 1), 0) : value;
			}
		}));
	}

	/** Reads the typed lines until "end" or the end of the input, then disables the plugins and exits. */
	public void run() throws IOException {
		System.setOut(OUT);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("end");) {
			line = line.trim();
			String[] words = line.split(" +");
			if (line.isEmpty()) {
				continue;
			} else if (words[0].equals("join") && words.length > 1) {
				join(words[1], new HashSet<>(Arrays.asList(words).subList(2, words.length)));
			} else if (words[0].equals("quit") && words.length > 1) {
				quit(words[1]);
			} else if (words[0].endsWith(":") && words[0].length() > 1) {
				chat(words[0].substring(0, words[0].length() - 1), line.substring(words[0].length()).trim());
			} else {
				console(line);
			}
		}
		try {
			disable();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}
}
