/*
 * Drives the punish GUI the way Staff would. punish runs /punish Steve with a reason, then clicks
 * slots, each on whichever window is open at that moment. The tests read the printed windows,
 * messages and kicks, along with Steve's stored history, which lists the oldest record first.
 */
package me.ben;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import me.ben.Page.Category;
import me.ben.Page.PunishPage;
import me.ben.Utils.PunishMethod;
import me.ben.Utils.PunishUtils;
import me.ben.Utils.Type;

import org.junit.jupiter.api.Test;

// Staff (op) punishes Steve through /punish and the handlers that Main registers
class StaffGuiTest extends ConsoleTest {

	static final long DAY = 86400000L;

	// Opens the Punish page for Steve, then clicks these slots
	static String punish(String reason, int... slots) {
		String out = run("Staff: /punish Steve " + reason);
		for (int slot : slots)
			out += run("click Staff " + slot);
		return out;
	}

	static PunishMethod last() {
		return history().get(history().size() - 1);
	}

	@Test
	void punishOpensThePunishPage() {
		// A missing reason gives the usage line; Steve, who is not op, is refused.
		assertEquals("[to Staff] Usage: /punish <player> <reason>\n", run("Staff: /punish Steve"));
		assertEquals("[to Steve] You do not have permission to do this!\n", run("Steve: /punish Staff spam"));
		String out = punish("spam in chat");
		assertTrue(out.startsWith("[inventory Staff] Punish\n  4: Steve | spam in chat\n  9: Perm Ban\n"), out);
		assertTrue(out.contains("  20: Severity 1\n  22: Severity 1\n  24: Severity 1\n"), out);
		assertTrue(out.contains("  35: More Options\n  36: Kick\n  38: Severity 3\n"), out);
	}

	@Test
	void aWarningIsRecordedAndShown() {
		String out = punish("spam", 17);
		assertTrue(out.contains("[to Staff] Staff warned Steve for spam\n"), out);
		assertTrue(out.contains("[to Steve] You have been Warned!\n[to Steve] spam\n"), out);
		assertTrue(out.contains("[title Steve] Warning! / Received warning from Staff\n"), out);
		assertEquals(Type.WARN, last().getType());
	}

	@Test
	void chatOffenceMutesGrowWithPastOffences() {
		long now = System.currentTimeMillis();
		// Slot 20 is chat offence severity 1: the first mute lasts 1 hour, and a second click
		// while Steve is muted is refused.
		assertTrue(punish("spam", 20).contains("[to Steve] Expires: 1.0 Hours\n"));
		assertTrue(punish("spam", 20).contains("[to Staff] Player is already muted!\n"));
		PunishUtils.unPunish(STEVE, Type.MUTE);
		punish("spam", 20);
		// The unpunished mute still counts, so past is 1, the offence is 2 and the mute lasts 2
		// hours, within 5 s.
		assertEquals(2 * 3600000L, last().getExpire() - now, 5000);
		assertEquals(2, last().getOffence());

		PunishUtils.unPunish(STEVE, Type.MUTE);
		// Slot 38, severity 3, gives a permanent mute.
		assertTrue(punish("slurs", 38).contains("[to Steve] Expires: Permanent (Never)\n"));
		assertTrue(last().isPermanent());
	}

	@Test
	void gameplayAndClientModificationBansKickTheTarget() {
		// Slot 22 bans for 1 day and kicks the online target; slot 31 is refused while that ban
		// stands.
		assertTrue(punish("xray", 22).contains("[kick Steve] You are banned from this server!\n\nReason: xray\nExpires: 1.0 Days\n"));
		assertTrue(punish("xray", 31).contains("[to Staff] Player is already banned!\n"));

		// The third client modification (sev 3) is permanent; Steve is offline, so the proxy kicks him
		PunishUtils.unPunish(STEVE, Type.BAN);
		// Two earlier severity-3 HACK records make past 2, where getDuration(Hacking, 3, 2) is -1,
		// meaning permanent, and the new record is offence 3.
		PunishUtils.tempBan(STEVE, 60, "Staff", "fly", "3", "HACK", 1, "date");
		PunishUtils.tempBan(STEVE, 60, "Staff", "fly", "3", "HACK", 2, "date");
		PunishUtils.unPunish(STEVE, Type.BAN);
		String out = punish("fly", 42);
		assertTrue(out.contains("[plugin message via Staff] BungeeCord: KickPlayer Steve You are banned from this server!\n\nReason: fly\nExpires: Permanent (Never)\n"), out);
		assertTrue(last().isPermanent());
		assertEquals(3, last().getOffence());
	}

	@Test
	void theDurationTableGrowsAndHoldsAtItsLastStep() {
		// With past 2 the chat table gives 6 hours; past 9 is beyond its end and repeats the last
		// step of 3 days.
		assertEquals(6 * 3600, PunishPage.getDuration(Category.ChatOffense, 1, 2));
		assertEquals(3 * 86400, PunishPage.getDuration(Category.ChatOffense, 1, 9));
		assertEquals(90 * 86400, PunishPage.getDuration(Category.Hacking, 3, 0));
		assertEquals(-1, PunishPage.getDuration(Category.Hacking, 3, 2));
		assertEquals(-1, PunishPage.getDuration(Category.Gameplay, 3, 4));
	}

	@Test
	void kickAndPermBan() {
		assertTrue(punish("rude", 36).contains("[to Staff] Staff kicked Steve for rude\n[kick Steve] You have been kicked!\n\nReason: rude\n"));
		// A kick leaves no history.
		assertTrue(history().isEmpty());

		run("join Steve 127.0.0.11");
		// Slot 9 is a permanent ban, and it also refuses the next login.
		assertTrue(punish("dupe $1", 9).contains("[kick Steve] You are banned from this server!\n\nReason: dupe $1\nExpires: Permanent (Never)\n"));
		assertEquals("[kick Steve] You are banned from this server!\n\nReason: dupe $1\nExpires: Permanent (Never)\n", run("join Steve 127.0.0.11"));
	}

	@Test
	void theTempBanPageSetsTheTime() {
		// Slot 18 opens the time page. Clicking Hours DOWN (32) twice takes the default of 1 to 0,
		// where it stays, and Minutes DOWN (34) stays at 0, so all four values read 0.
		String out = punish("griefing", 18, 32, 32, 34);
		assertTrue(out.endsWith("  19: Weeks: 0\n  21: Days: 0\n  23: Hours: 0\n  25: Minutes: 0\n  28: DOWN\n  30: DOWN\n  32: DOWN\n  34: DOWN\n  36: Go Back\n  44: Temp Ban | griefing\n"), out);
		assertTrue(run("click Staff 44").startsWith("[to Staff] You must select a proper duration!\n"));

		// Each staff member has their own time
		run("op Mod", "join Mod 127.0.0.20", "Mod: /punish Bob x", "click Mod 18", "click Mod 10");
		// Days UP and Minutes UP give 1 day 10 minutes, which is 87000000 ms; divided by a day
		// that is about 1.007, shown as 1.0 Days.
		out = punish("griefing $1", 18, 12, 16, 44);
		assertTrue(out.contains("[kick Steve] You are banned from this server!\n\nReason: griefing $1\nExpires: 1.0 Days\n"), out);
		assertEquals(DAY + 600000L, last().getExpire() - System.currentTimeMillis(), 5000);
		// The ban, and Go Back, reset the time
		out = punish("x", 18, 10);
		// Weeks 1 with Hours 1 is the fresh default plus one Weeks UP, so the ban cleared Staff's
		// time.
		assertTrue(out.endsWith("  19: Weeks: 1\n  21: Days: 0\n  23: Hours: 1\n  25: Minutes: 0\n  28: DOWN\n  30: DOWN\n  32: DOWN\n  34: DOWN\n  36: Go Back\n  44: Temp Ban | x\n"), out);
		assertTrue(run("click Staff 36").startsWith("[inventory Staff] Punish\n"));
		assertTrue(punish("x", 18).contains("  19: Weeks: 0\n  21: Days: 0\n  23: Hours: 1\n  25: Minutes: 0\n"));
	}

	@Test
	void showAllOffencesListsTheHistory() {
		punish("spam", 17);
		// Slot 53 lists the history, here the warning from slot 17; slot 45 on that page goes
		// back.
		String out = punish("spam", 53);
		assertTrue(out.contains("[inventory Staff] All Punishments\n  0: WARN | spam |   | Date: "), out);
		assertTrue(run("click Staff 45").startsWith("[inventory Staff] Punish\n"));
	}

	@Test
	void moreOptionsSellTpaAndIpBans() {
		// Slot 35 opens More Options, and its Go Back prints the same Punish page that a fresh
		// /punish prints.
		assertTrue(punish("scam", 35, 18).endsWith(punish("scam")));
		punish("scam", 35);
		// A click on an empty slot prints nothing.
		assertEquals("", run("click Staff 0"));
		assertTrue(punish("scam", 35, 11).contains("[to Staff] Staff has sell-banned Steve for scam\n"));
		assertTrue(run("Steve: /sell").contains("removed access to this command permanently!"));
		assertTrue(punish("tp spam", 35, 13).contains("[to Staff] Staff has TPA-banned Steve for tp spam\n"));
		assertTrue(run("Steve: /tpa Staff").contains("You shall regain access to the command in:"));
		assertEquals(Arrays.asList(Type.SELL, Type.TPA), Arrays.asList(history().get(0).getType(), last().getType()));

		// The IP ban kicks Steve, who is online, and then refuses Alex from the same IP.
		assertTrue(punish("alts $1", 35, 15).contains("[kick Steve] Your IP is banned from this server!\n\nReason: alts $1\n"));
		assertTrue(run("join Alex 127.0.0.11").startsWith("[kick Alex] Your IP is banned"));
	}

	@Test
	void altsListsIpsAndAccounts() {
		run("join Alex 127.0.0.11");
		// Given a name, /alts lists that player's IPs; given an IP, it lists the accounts seen on
		// it.
		assertTrue(run("Staff: /alts Steve").startsWith("[to Staff] IP's of Steve:\n[to Staff] * 127.0.0.11 - "));
		String out = run("Staff: /alts 127.0.0.11");
		assertTrue(out.startsWith("[to Staff] Alts of 127.0.0.11:\n[to Staff] * Steve - ") && out.contains("[to Staff] * Alex - "), out);
		assertEquals("[to Staff] No accounts found!\n", run("Staff: /alts Nobody"));
		assertEquals("[to Staff] Usage: /alts <player or IP>\n", run("Staff: /alts"));
	}
}
