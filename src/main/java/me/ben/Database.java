package me.ben;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Database {

	// The rows of a query on Main's connection; Main.close with the connection closes them
	public static ResultSet get(String sql) throws SQLException {
		Main.setConnection();
		return Main.getConnection().createStatement().executeQuery(sql);
	}
}
