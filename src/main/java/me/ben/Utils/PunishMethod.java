/*
 * Copies one punishments row out of a ResultSet into final fields when it is built, so it can
 * still be read after the result set and connection close.
 */
package me.ben.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;

// One row of the punishments table
public class PunishMethod {

	private final int id;
	private final Type type;
	private final String cat;
	private final String severity;
	private final int offence;
	private final String reason;
	private final String punisher;
	private final String date;
	private final long expire;

	public PunishMethod(ResultSet rs) throws SQLException {
		id = rs.getInt("id");
		// The type column must hold a Type constant's exact name, or valueOf throws
		// IllegalArgumentException.
		type = Type.valueOf(rs.getString("type"));
		cat = rs.getString("cat");
		severity = rs.getString("severity");
		offence = rs.getInt("offence");
		reason = rs.getString("reason");
		punisher = rs.getString("punisher");
		date = rs.getString("date");
		// An SQL NULL in expire reads as 0, which isPermanent treats as permanent.
		expire = rs.getLong("expire");
	}

	public int getID() {
		return id;
	}

	public Type getType() {
		return type;
	}

	public String getCat() {
		return cat;
	}

	public String getSeverity() {
		return severity;
	}

	public int getOffence() {
		return offence;
	}

	public String getReason() {
		return reason;
	}

	public String getPunisher() {
		return punisher;
	}

	public String getDate() {
		return date;
	}

	// The end in ms, or 0 for a permanent one
	public long getExpire() {
		return expire;
	}

	public boolean isPermanent() {
		return expire == 0;
	}
}
