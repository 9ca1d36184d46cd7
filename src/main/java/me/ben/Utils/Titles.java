/*
 * Shows a title and subtitle, passing the three timings on to Player.sendTitle.
 */
package me.ben.Utils;

import org.bukkit.entity.Player;

public class Titles {

	// Times are in ticks
	public static void sendFullTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
	}
}
