/*
 * Keeps each online player's level and balance in the FileManager maps. On join it asks
 * MYSQL.createUser for the player's database row, then loads level and stars into the maps. On
 * quit it writes both back through LevelAPI and StarsAPI and removes the entries.
 */
package IxlaNor.Tobyo.listeners;

import IxlaNor.Tobyo.mysql.MYSQL;
import IxlaNor.Tobyo.mysql.api.LevelAPI;
import IxlaNor.Tobyo.mysql.api.StarsAPI;
import IxlaNor.Tobyo.util.FileManager;

import java.sql.SQLException;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Join implements Listener {

    @EventHandler
    public void on(PlayerJoinEvent e) {
        try {
            MYSQL.createUser(e.getPlayer().getUniqueId().toString(), e.getPlayer().getName());
        } catch (SQLException e1) {
            // A failed createUser is only printed, and the load below still runs.
            e1.printStackTrace();
        }
        FileManager.level.put(e.getPlayer().getUniqueId().toString(), LevelAPI.getLevel(e.getPlayer().getUniqueId().toString()));
        FileManager.coins.put(e.getPlayer().getUniqueId().toString(), StarsAPI.getStars(e.getPlayer().getUniqueId().toString()));
    }
    @EventHandler
    public void on(PlayerQuitEvent e) {
        // The save must come before the removal, because the maps hold every change made since
        // join by commands, mining and the shop.
        LevelAPI.setLevel(e.getPlayer().getUniqueId().toString(), FileManager.level.get(e.getPlayer().getUniqueId().toString()));
        StarsAPI.setStars(e.getPlayer().getUniqueId().toString(), FileManager.coins.get(e.getPlayer().getUniqueId().toString()));
        FileManager.level.remove(e.getPlayer().getUniqueId().toString());
        FileManager.coins.remove(e.getPlayer().getUniqueId().toString());
    }
}
