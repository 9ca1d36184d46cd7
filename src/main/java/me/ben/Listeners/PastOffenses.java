/*
 * Counts a player's rows in the punishments table for one category and severity, whether they are
 * active or not. Each getter fixes one pair and passes it to count.
 */
package me.ben.Listeners;

import java.util.UUID;

import me.ben.Utils.PunishMethod;
import me.ben.Utils.PunishUtils;

// How many punishments a player already has in a category and severity
public class PastOffenses {

	/**
	 * A query that finds nothing counts as 0, and so does one that fails, because query prints the
	 * error and returns an empty list.
	 */
	public static int count(UUID uuid, String cat, String severity) {
		return PunishUtils.query(PunishMethod::new, "SELECT * FROM punishments WHERE uuid = ? AND cat = ? AND severity = ?", uuid, cat, severity).size();
	}

	public static int getChat1(UUID uuid) {
		return count(uuid, "CHAT", "1");
	}

	public static int getChat2(UUID uuid) {
		return count(uuid, "CHAT", "2");
	}

	public static int getGame1(UUID uuid) {
		return count(uuid, "GAME", "1");
	}

	public static int getGame2(UUID uuid) {
		return count(uuid, "GAME", "2");
	}

	public static int getGame3(UUID uuid) {
		return count(uuid, "GAME", "3");
	}

	public static int getHack1(UUID uuid) {
		return count(uuid, "HACK", "1");
	}

	public static int getHack2(UUID uuid) {
		return count(uuid, "HACK", "2");
	}

	public static int getHack3(UUID uuid) {
		return count(uuid, "HACK", "3");
	}
}
