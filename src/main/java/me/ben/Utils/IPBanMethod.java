package me.ben.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;

// One row of the ipbans table
public class IPBanMethod {

	private final String reason;

	public IPBanMethod(ResultSet rs) throws SQLException {
		reason = rs.getString("reason");
	}

	public String getReason() {
		return reason;
	}
}
