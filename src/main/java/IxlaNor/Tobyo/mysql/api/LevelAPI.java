package IxlaNor.Tobyo.mysql.api;

import IxlaNor.Tobyo.mysql.MYSQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LevelAPI {

	/**
	 * Returns -1 when no row matches. A failed query throws, so that no caller takes -1 for the
	 * stored value.
	 */
	public static int getLevel(String uuid) {
		try (PreparedStatement st = MYSQL.con.prepareStatement("SELECT * FROM IxlaNor WHERE UUID = ?")) {
			st.setString(1, uuid);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				return rs.getInt("Level");
			}
			return -1;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void setLevel(String uuid, int Level) {
		try (PreparedStatement st = MYSQL.con.prepareStatement("UPDATE IxlaNor SET Level = ? WHERE UUID = ?")) {
			st.setInt(1, Level);
			st.setString(2, uuid);
			st.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
