/*
 * Loads two YAML files at class load, setting.yml for message texts and the save interval and
 * mysql.yml for database credentials, and caches each player's level and coins in static maps
 * keyed by UUID string. createMysql and createSetting write defaults into the files, setMysql
 * copies the credentials into MYSQL, and saveScheduler periodically writes the cached maps to the
 * database and reloads them. The read overloads look up a message key, translate & colour codes
 * and fill placeholders. getnewlevel promotes a player one level when their cached coins reach
 * that level's threshold.
 */
package IxlaNor.Tobyo.util;

import IxlaNor.Tobyo.IxlaNor_2;
import IxlaNor.Tobyo.mysql.MYSQL;
import IxlaNor.Tobyo.mysql.api.LevelAPI;
import IxlaNor.Tobyo.mysql.api.StarsAPI;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class FileManager {
	
	/**
	 * java.io.File collapses the doubled separators, and the path is relative to the server's
	 * working directory.
	 */
	public static File file = new File("plugins//IxlaNor//setting.yml");
	public static File mysql = new File("plugins//IxlaNor//mysql.yml");
	public static YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	public static YamlConfiguration mycfg = YamlConfiguration.loadConfiguration(mysql);
	
	/**
	 * getnewlevel unboxes entries of both maps and saveScheduler those of coins, so each online
	 * player needs entries there.
	 */
	public static HashMap<String, Integer> level = new HashMap<String, Integer>();
	public static HashMap<String, Integer> coins = new HashMap<String, Integer>();
	public static HashMap<Integer, String> top5 = new HashMap<Integer, String>();
	public static HashMap<Integer, String> top5uuid = new HashMap<Integer, String>();
	/**
	 * Evaluated at class load, before createSetting adds defaults, so a fresh server without
	 * setting.yml takes 5, the default that createSetting writes.
	 */
	static int saveMinutes = Integer.valueOf(cfg.getString("snc", "5"));
	
	public static void createMysql() {

		try {
			// copyDefaults makes the save below write every default key the file lacks, while keys
			// already loaded from the file keep their values.
			mycfg.options().copyDefaults(true);
			
			mycfg.addDefault("Mysql.user", "IxlaNor");
			mycfg.addDefault("Mysql.port", "3306");
			mycfg.addDefault("Mysql.password", "yoursecretpassword"); 
			mycfg.addDefault("Mysql.database", "IxlaNor");
			mycfg.addDefault("Mysql.host", "localhost");
			
			// save already creates the file, so createNewFile afterwards finds it present and does
			// nothing.
			mycfg.save(mysql);
			mysql.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void createSetting() {

		try {
			cfg.options().copyDefaults(true);

			cfg.addDefault("help", "The commands are \n/ixlanor help\n/ixlanor bal\n/ixlanor baltop\n/ixlanor give\n/ixlanor drain\nixlanor help");
			cfg.addDefault("snc", "5");
			cfg.addDefault("selfcoins", "&7You have %coins% Coins and you are %level% Level!");
			cfg.addDefault("playernotonline", "&c%player% isn´t online");
			cfg.addDefault("getcoins", "&7You get %amountcoins% Coins!");
			cfg.addDefault("othercoins", "&7%player% have %coins% Coins and is %level% Level!");
			cfg.addDefault("getnocoins", "&7You haven´t get any Coins!");
			cfg.addDefault("givecoins", "&7You have give %coins% Coins for %player%!");
			cfg.addDefault("addecoins", "&7You have get %coins% Coins from %player%!");
			cfg.addDefault("giveallcoins", "&7You have give %coins% Coins for all online players!");
			cfg.addDefault("draincoins", "&7You have drain %coins% Coins for %player%!");
			cfg.addDefault("draintomuch", "&7The player doesn´t have to the amount of coins!");
			cfg.addDefault("levelup", "&7Congratulations you just ranked up to %level%!");
			
			
			cfg.save(file);
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Must run after mycfg holds the credentials, from the file or from createMysql's defaults,
	 * and before MYSQL.connect reads them.
	 */
	public static void setMysql() {
		
		MYSQL.username = mycfg.getString("Mysql.user");
		MYSQL.port = mycfg.getString("Mysql.port");
		MYSQL.password = mycfg.getString("Mysql.password");
		MYSQL.database = mycfg.getString("Mysql.database");
		MYSQL.host = mycfg.getString("Mysql.host");
	}
	
	/**
	 * The key must exist in cfg, or replace is called on null; colour codes are translated before
	 * %level% is filled from LevelAPI.getLevel(uuid).
	 */
	public static String read(String read, String name, String uuid, int level, int coins) {
	    read = cfg.getString(read);
	    read = read.replace("%player%", name);
	    read = read.replace("%coins%", String.valueOf(coins));
	    read = ChatColor.translateAlternateColorCodes('&', read);
	    read = read.replace("%level%", String.valueOf(LevelAPI.getLevel(uuid)));
	    return read;
	}
	  
	public static void saveScheduler() {
		// Starts after 1 tick and repeats every 1200 * saveMinutes ticks, one run per configured
		// minute at the nominal 20 ticks per second; the default 5 gives 6000 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(IxlaNor_2.getInstance(), new Runnable() {
			public void run() {
				try {
					for(Player all : Bukkit.getOnlinePlayers()) {
						// Cached values are written first and then reloaded from the database, so
						// the maps end up holding what was stored; a player missing from coins
						// makes unboxing null throw and ends the pass.
						LevelAPI.setLevel(all.getUniqueId().toString(), level.get(all.getUniqueId().toString()));
						StarsAPI.setStars(all.getUniqueId().toString(), coins.get(all.getUniqueId().toString()));
						level.remove(all.getUniqueId().toString());
						coins.remove(all.getUniqueId().toString());
						level.put(all.getUniqueId().toString(), LevelAPI.getLevel(all.getUniqueId().toString()));
						coins.put(all.getUniqueId().toString(), StarsAPI.getStars(all.getUniqueId().toString()));
					}
				} finally {
					// Runs once in each pass, after every online player is saved, and also when a
					// failed read ends the pass, so that a dropped connection is still renewed.
					MYSQL.onReconnect();
				}
			}
		}, 1L, 1200 * saveMinutes);

	}

	public static String read(String read, String uuid, int coins) {
	    read = cfg.getString(read);
	    read = ChatColor.translateAlternateColorCodes('&', read);
	    // %player% is filled with the uuid string itself, while %level% uses it as a key into the
	    // level map.
	    read = read.replace("%player%", uuid);
	    read = read.replace("%coins%", String.valueOf(coins));
	    read = read.replace("%amountcoins%", String.valueOf(coins));
	    read = read.replace("%level%", String.valueOf(level.get(uuid)));
	    return read;
	}
	
	public static String read(String read, Integer level) {
	    read = cfg.getString(read);
	    read = ChatColor.translateAlternateColorCodes('&', read);
	    read = read.replace("%level%", String.valueOf(level));
	    return read;
	}
	  
	public static String read(String read, String uuid) {
	    read = cfg.getString(read);
	    read = ChatColor.translateAlternateColorCodes('&', read);
	    read = read.replace("%level%", String.valueOf(LevelAPI.getLevel(uuid)));
	    return read;
	}
	
	public static String read(String read, int coins, int plus) {
	    read = cfg.getString(read);
	    read = ChatColor.translateAlternateColorCodes('&', read);
	    read = read.replace("%coins%", String.valueOf(coins));
	    // The sum is shown here: coins 100 and plus 50 give 150, while %coins% shows 100.
	    read = read.replace("%amountcoins%", String.valueOf(coins + plus));
	    return read;
	}
	
	/**
	 * Raises the level by at most one per call: level 0 with 2,000,000 coins becomes 1 and needs a
	 * second call to reach 2. Levels 1 to 5 need 200000, 1000000, 8000000, 16000000 and 32000000
	 * coins; level 5 or any unlisted level is left unchanged.
	 */
	public static void getnewlevel(Player p, String uuid) {
		if(level.get(uuid) == 0) {
			if(coins.get(uuid) >= 200000) {
				level.remove(uuid);
				level.put(uuid, 1);
			    p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("levelup").replace("%level%", String.valueOf(1))));
			}
		} else if(level.get(uuid) == 1) {
			if(coins.get(uuid) >= 1000000) {
				level.remove(uuid);
				level.put(uuid, 2);
			    p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("levelup").replace("%level%", String.valueOf(2))));
			}
		} else if(level.get(uuid) == 2) {
			if(coins.get(uuid) >= 8000000) {
				level.remove(uuid);
				level.put(uuid, 3);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("levelup").replace("%level%", String.valueOf(3))));
			}
		} else if(level.get(uuid) == 3) {
			if(coins.get(uuid) >= 16000000) {
				level.remove(uuid);
				level.put(uuid, 4);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("levelup").replace("%level%", String.valueOf(4))));
			}
		} else if(level.get(uuid) == 4) {
			if(coins.get(uuid) >= 32000000) {
				level.put(uuid, 5);
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', cfg.getString("levelup").replace("%level%", String.valueOf(5))));
			}
		}
	}
	
}
