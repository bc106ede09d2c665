/*
 * Holds one shared static JDBC connection to a MySQL database and runs the SQL for the IxlaNor
 * table: it creates the table, inserts a player row once per UUID and reads the five highest Stars
 * rows into FileManager's maps. connect builds its URL from the host, port, database, username and
 * password fields, which must be filled first (FileManager.setMysql does this). A successful
 * connect starts a repeating main-thread task that closes and reopens the connection. Other
 * classes such as StarsAPI read con directly, so all of them share whatever connection is current.
 */
package IxlaNor.Tobyo.mysql;

import IxlaNor.Tobyo.IxlaNor_2;
import IxlaNor.Tobyo.util.FileManager;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;

public class MYSQL {
	
	public static String host;
	public static String port;
	public static String database;
	public static String username;
	public static String password;

	public static Connection con;

	public static void connect() {
		// Only a null con counts as disconnected, so a second call while one is held opens nothing
		// and starts no second scheduler.
		if (!isConnect()) {
			try {
				con = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username,
						password);
				Bukkit.getConsoleSender().sendMessage("§a" + "MySQL is online!");
				// Reached only after getConnection succeeded; a failed connect logs the stack
				// trace and schedules no reconnects.
				onReconnectScheduler();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public static void end() {
		if (isConnect()) {
			try {
				con.close();
				if (Bukkit.getScheduler().isCurrentlyRunning(MySQLSchedulerID)) {
					Bukkit.getScheduler().cancelTask(MySQLSchedulerID);
				}
				Bukkit.getConsoleSender().sendMessage("§a" + "MySQL is off!");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Tests only that con holds a reference; it does not ask the connection whether it is open.
	 */
	public static boolean isConnect() {
		if (con != null) {
			return true;
		}
		return false;
	}

	/**
	 * Fills keys 0 up to 4 in descending Stars order. The maps are not cleared first, so if fewer
	 * rows exist than on an earlier call, higher keys keep their earlier entries.
	 */
	public static void top5() {
		if (isConnect()) {
			try {
				
				PreparedStatement uist = con.prepareStatement("SELECT UUID FROM IxlaNor ORDER BY Stars DESC LIMIT 5");
				ResultSet uirs = uist.executeQuery();
				int ui = 0;
				while(uirs.next()) {
					FileManager.top5uuid.put(ui, String.valueOf(uirs.getString("UUID")));
					ui++;
				}
				// Closing a statement closes its result set too.
				uist.close();
				
				int i = 0;
				PreparedStatement st = con.prepareStatement("SELECT Name FROM IxlaNor ORDER BY Stars DESC LIMIT 5");
				ResultSet rs = st.executeQuery();
				while(rs.next()) {
					FileManager.top5.put(i, String.valueOf(rs.getString("Name")));
					i++;
				}
				st.close();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public static void createTable() {
		if (isConnect()) {
			try {
				PreparedStatement ps = con.prepareStatement(
						"CREATE TABLE IF NOT EXISTS IxlaNor (id INT AUTO_INCREMENT NOT NULL, UUID VARCHAR(64), Name VARCHAR(64), Stars INT, Level INT, PRIMARY KEY (id))");
				ps.executeUpdate();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inserts a row with Stars 0 and Level 0 unless one with this UUID exists, so repeated calls
	 * leave one row; SQL errors go to the caller.
	 */
	public static void createUser(String uuid, String name) throws SQLException {
		try (PreparedStatement check = con.prepareStatement("SELECT * FROM IxlaNor WHERE UUID=?")) {
			check.setString(1, uuid);
			ResultSet rs = check.executeQuery();
			if (rs.next())
				return;
		}
		try (PreparedStatement ps = con.prepareStatement("INSERT INTO IxlaNor (UUID, Name, Stars, Level) VALUES (?, ?, 0, 0)")) {
			ps.setString(1, uuid);
			ps.setString(2, name);
			ps.execute();
		}
	}

	static int MySQLSchedulerID;

	private static void onReconnectScheduler() {
		// 432000 ticks for both first delay and period, which at the nominal 20 ticks per second
		// is six hours between reconnects.
		MySQLSchedulerID = Bukkit.getScheduler().scheduleSyncRepeatingTask(IxlaNor_2.getInstance(), new Runnable() {
			public void run() {
				onReconnect();
			}
		}, 432000L, 432000L);
	}

	/**
	 * A failed close is only logged; the reopen is still tried.
	 */
	public static void onReconnect() {
		// One tick later on the main thread the old connection is closed and the new one opened
		// right after, so tasks that run before, such as a save on that tick, still find it open.
		Bukkit.getScheduler().scheduleSyncDelayedTask(IxlaNor_2.getInstance(), new Runnable() {
			public void run() {
				if (con != null)
					try {
						con.close();
					} catch (SQLException e) {
						System.err.println("[IxlaNor] MySQL-Verbindung konnte nicht getrennt werden!");
						e.printStackTrace();
					}  
				// If this open fails, con keeps referring to the previous connection.
				try {
					con = DriverManager.getConnection(
							"jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
				} catch (SQLException e) {
					System.err.println("[IxlaNor] MySQL can´t connect any more!");
					e.printStackTrace();
				}
			}
		}, 1L);
	}

}
