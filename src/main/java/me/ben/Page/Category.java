/*
 * Names five punishment categories: chat offence, gameplay, hacking, warning and other.
 */
package me.ben.Page;

public enum Category {
	ChatOffense, Gameplay, Hacking, Warning, Other;
}
