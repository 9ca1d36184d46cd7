/*
 * Declares nine action kinds: bans, mutes, a warning, SELL, TPA and IPBAN.
 */
package me.ben.Utils;

public enum Type {
	BAN, TEMP_BAN, MUTE, TEMP_MUTE, WARN, PERM_BAN, SELL, TPA, IPBAN;
}
