/*
 * Declares six time-unit constants: FIT, then days down to milliseconds in decreasing size.
 */
package me.ben.Utils;

public enum TimeUnit {
    FIT, DAYS, HOURS, MINUTES, SECONDS, MILLISECONDS;
}
