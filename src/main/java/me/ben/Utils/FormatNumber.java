package me.ben.Utils;

import java.util.Locale;

public class FormatNumber {

	// The size in ms of DAYS, HOURS, MINUTES, SECONDS and MILLISECONDS
	private static final long[] UNITS = {86400000L, 3600000L, 60000L, 1000L, 1L};

	// A time as text in the biggest unit that fits (TimeUnit.FIT), such as "1.5 Days"
	public static String MakeStr(long millis, int decimals) {
		int i = 0;
		while (i < UNITS.length - 1 && millis < UNITS[i])
			i++;
		String unit = TimeUnit.values()[i + 1].name();
		return String.format(Locale.ROOT, "%." + decimals + "f %s", (double) millis / UNITS[i], unit.charAt(0) + unit.substring(1).toLowerCase());
	}
}
