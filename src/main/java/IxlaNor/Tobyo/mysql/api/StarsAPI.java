/*
 * Reads and writes a player's Stars column through the shared MYSQL.con, matching rows by UUID.
 */
package IxlaNor.Tobyo.mysql.api;

import IxlaNor.Tobyo.mysql.MYSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StarsAPI {

	/**
	 * Returns -1 when no row matches. A failed query throws, so that no caller takes -1 for the
	 * stored value.
	 */
	public static int getStars(String uuid) {
		try (PreparedStatement st = MYSQL.con.prepareStatement("SELECT * FROM IxlaNor WHERE UUID = ?")) {
			st.setString(1, uuid);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				return rs.getInt("Stars");
			}
			return -1;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void setStars(String uuid, int Stars) {
		try (PreparedStatement st = MYSQL.con.prepareStatement("UPDATE IxlaNor SET Stars = ? WHERE UUID = ?")) {
			// A UUID without a row updates nothing and raises no error.
			st.setString(2, uuid);
			st.setInt(1, Stars);
			st.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void addStars(String uuid, int Stars) {
		// Stored 10 plus 5 writes 15; with no row, getStars gives -1 and the update matches
		// nothing.
		setStars(uuid, Stars + getStars(uuid));
	}

}
