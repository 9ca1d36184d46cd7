package me.ben;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;

import console.Console;
import me.ben.Utils.PunishMethod;
import me.ben.Utils.PunishUtils;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;

// Runs the plug-in on the stand-in console, against the tests' own database (plugins/Punish/config.yml)
abstract class ConsoleTest {

	/**
	 * The UUID follows from the name, so this matches the one Steve gets when he joins.
	 */
	static final UUID STEVE = Bukkit.getOfflinePlayer("Steve").getUniqueId();

	static {
		// If the start fails, class loading fails, and every test class built on this one errors.
		try {
			Console.start();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	// Empty tables, and online: Staff (op) and Steve
	@BeforeEach
	void reset() {
		// Only the rows are deleted; the tables made on enable stay.
		for (String table : new String[] {"users", "punishments", "ipbans"})
			PunishUtils.update("DELETE FROM " + table);
		// Clears the online list so players left online by the last test do not carry over.
		Bukkit.getServer().players.clear();
		run("op Staff", "join Staff 127.0.0.10", "join Steve 127.0.0.11");
	}

	// What the console prints for these lines, with any handler's error
	static String run(String... lines) {
		PrintStream old = System.out, oldErr = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		System.setErr(System.out);
		try {
			for (String line : lines)
				Console.handle(line);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			System.setOut(old);
			System.setErr(oldErr);
		}
		return out.toString();
	}

	static List<PunishMethod> history() {
		return PunishUtils.getHistory(STEVE);
	}

	static void expireAll() {
		// Expiry is in milliseconds, so 1 puts every punishment in the past.
		PunishUtils.update("UPDATE punishments SET expire = 1");
	}
}
