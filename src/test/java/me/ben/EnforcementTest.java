package me.ben;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import me.ben.Utils.FormatNumber;
import me.ben.Utils.PunishUtils;
import me.ben.Utils.Type;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;

// The listeners, as Main registers them, enforce what PunishUtils records
class EnforcementTest extends ConsoleTest {

	@Test
	void aLoginIsRecordedOnceForEachIp() {
		// Counting reset's login, Steve comes twice from .11 and once from .12, yet users holds
		// only one row per IP.
		run("quit Steve", "join Steve 127.0.0.11", "quit Steve", "join Steve 127.0.0.12");
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		assertEquals(Arrays.asList("127.0.0.11 " + today, "127.0.0.12 " + today),
				PunishUtils.query(rs -> rs.getString("ip") + " " + rs.getString("date"), "SELECT * FROM users WHERE player = ?", STEVE));
	}

	@Test
	void aMuteCancelsChatUntilItExpires() {
		// Durations go in as seconds: 7200 s is 7200000 ms, which is at least an hour but under a
		// day, so it shows as 2.0 Hours.
		PunishUtils.tempMute(STEVE, 7200, "Staff", "spam", "1", "CHAT", 1, "date");
		String out = run("Steve: hello");
		assertTrue(out.contains("[to Steve] You are Muted!\n[to Steve] Reason: spam\n"), out);
		assertTrue(out.contains("Post an appeal at: https://example.com/appeal\n[to Steve] Expires: 2.0 Hours\n"), out);
		assertFalse(out.contains("[chat to all]"), out);

		// Expiry is a time in milliseconds, so 1 is long past and the mute lapses.
		expireAll();
		assertEquals("[chat to all] <Steve> hello\n", run("Steve: hello"));
		assertFalse(PunishUtils.isMuted(STEVE));
	}

	@Test
	void chatThatAnotherPluginCancelledStaysCancelled() {
		// A LOWEST listener cancels the message first; the empty output shows that the mute
		// listener did not set it back to uncancelled.
		Bukkit.getServer().getPluginManager().registerEvents(new Listener() {
			@EventHandler(priority = EventPriority.LOWEST)
			public void filter(AsyncPlayerChatEvent event) {
				event.setCancelled(event.getMessage().equals("badword"));
			}
		}, Main.getInstance());
		assertEquals("", run("Steve: badword"));
	}

	@Test
	void aPermanentMuteBlocksOnlyThePreventedCommands() {
		// Matching ignores case, so /MSG is blocked, while /msgs is not a blocked command and
		// falls through to Unknown command.
		PunishUtils.permanentMute(STEVE, "Staff", "abuse", "3", "CHAT", 1, "date");
		assertTrue(run("Steve: /MSG Staff hi").contains("[to Steve] Expires: Permanent (Never)\n"));
		assertEquals("[to Steve] Unknown command. Type \"/help\" for help.\n", run("Steve: /msgs"));
	}

	@Test
	void aBanRefusesTheLoginUntilItExpires() {
		run("quit Steve");
		PunishUtils.tempBan(STEVE, 2 * 86400, "Staff", "griefing", "1", "GAME", 1, "date");
		assertEquals("[kick Steve] You are banned from this server!\n\nReason: griefing\nExpires: 2.0 Days\n", run("join Steve 127.0.0.11"));

		expireAll();
		assertEquals("Steve joined the game\n", run("join Steve 127.0.0.11"));
		assertFalse(PunishUtils.isBanned(STEVE));
	}

	@Test
	void anIpBanRefusesEveryAccountFromThatIp() {
		// Steve has one IP on record, from reset's join, so one IP is banned; the $1 comes back in
		// the kick text exactly as written.
		assertEquals(1, PunishUtils.ipBan(STEVE, "Staff", "alts $1", "date"));
		assertEquals("[kick Alex] Your IP is banned from this server!\n\nReason: alts $1\n", run("join Alex 127.0.0.11"));
		assertEquals("Alex joined the game\n", run("join Alex 127.0.0.12"));

		// A ban that has run out does not let the IP in
		PunishUtils.tempBan(STEVE, 60, "Staff", "griefing", "1", "GAME", 1, "date");
		expireAll();
		assertTrue(run("quit Steve", "join Steve 127.0.0.11").endsWith("[kick Steve] Your IP is banned from this server!\n\nReason: alts $1\n"));
	}

	@Test
	void aTpaBanBlocksTheTpaCommandsUntilItExpires() {
		// 6 * 3600 s shows as 6.0 Hours for every spelling listed, including the upper-case and
		// e-prefixed forms.
		PunishUtils.punish(STEVE, Type.TPA, 6 * 3600, "Staff", "spam", "1", "TPA", 1, "date");
		for (String cmd : new String[] {"/tpa Staff", "/TPA Staff", "/tpahere Staff", "/etpa Staff", "/etpahere Staff"})
			assertTrue(run("Steve: " + cmd).contains("You shall regain access to the command in:\n[to Steve] 6.0 Hours\n"), cmd);
		// Other commands, /tpaccept included, pass through to the console's Unknown command.
		assertTrue(run("Steve: /spawn").contains("Unknown command"));
		assertTrue(run("Steve: /tpaccept").contains("Unknown command"));

		expireAll();
		assertTrue(run("Steve: /tpa Staff").contains("Unknown command"));
		assertFalse(PunishUtils.isTpaBanned(STEVE));
	}

	@Test
	void aSellBanBlocksTheSellCommands() {
		PunishUtils.punish(STEVE, Type.SELL, 0, "Staff", "scam", "1", "SELL", 1, "date");
		for (String cmd : new String[] {"/sell hand", "/SELL", "/esell", "/sellall", "/esellall"})
			assertTrue(run("Steve: " + cmd).contains("removed access to this command permanently!"), cmd);
	}

	@Test
	void theTimeLeftIsShownInTheBiggestUnitThatFits() {
		// 36 h is 129600000 ms, which is not under a day, so it is divided by 86400000 to give 1.5
		// Days; 400 ms is under a second and ends on the last unit.
		assertEquals("1.5 Days", FormatNumber.MakeStr(36 * 3600000L, 1));
		assertEquals("23.0 Hours", FormatNumber.MakeStr(23 * 3600000L, 1));
		assertEquals("10.0 Minutes", FormatNumber.MakeStr(600000L, 1));
		assertEquals("59.5 Seconds", FormatNumber.MakeStr(59500L, 1));
		assertEquals("400.0 Milliseconds", FormatNumber.MakeStr(400L, 1));
	}
}
