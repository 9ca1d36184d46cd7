// Stand-in for the Spigot 1.12 API (stubs/): not the real server. Only the colours that the plug-in uses.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only seven constants exist here, so valueOf("BLUE") throws, while Spigot's ChatColor has
	 * every colour and format code.
	 */
	GREEN('a'), RED('c'), YELLOW('e'), WHITE('f'), GOLD('6'), GRAY('7'), BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] {COLOR_CHAR, code});
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]", "");
	}
}
