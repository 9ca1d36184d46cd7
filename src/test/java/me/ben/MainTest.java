/*
 * Checks that enabling the plug-in, which ConsoleTest's static start does once, created the three
 * tables in punish_test, bound /punish and /alts to their executors and registered the outgoing
 * BungeeCord channel.
 */
package me.ben;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.ben.Utils.PunishUtils;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class MainTest extends ConsoleTest {

	@Test
	void enablingCreatesTheTablesAndSetsTheCommandsAndChannel() {
		// The query maps each row to 1, so the list size counts the matching tables.
		assertEquals(3, PunishUtils.query(rs -> 1, "SELECT * FROM information_schema.tables WHERE table_schema = 'punish_test' AND table_name IN ('users', 'punishments', 'ipbans')").size());
		Server server = Bukkit.getServer();
		assertTrue(server.getPluginCommand("punish").getExecutor() instanceof PunishCommand);
		assertTrue(server.getPluginCommand("alts").getExecutor() instanceof AltsCommand);
		assertTrue(server.getMessenger().isOutgoingChannelRegistered(Main.getInstance(), "BungeeCord"));
	}
}
