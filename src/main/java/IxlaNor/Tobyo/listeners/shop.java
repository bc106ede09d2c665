/*
 * Sells four named spawners from the inventory titled §6Coin Shop. Each purchase takes the price
 * from the buyer's balance in FileManager.coins and adds the spawner to the buyer's inventory.
 */
package IxlaNor.Tobyo.listeners;

import IxlaNor.Tobyo.util.FileManager;
import IxlaNor.Tobyo.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class shop implements Listener {

    @EventHandler
    public void on(InventoryClickEvent e) {
        // The title must match exactly, case included. Every click inside this view is cancelled
        // at the end, whether or not it buys anything, so no item can be taken out of the shop.
        if("§6Coin Shop".equals(e.getInventory().getTitle())) {
            Player p = (Player)e.getWhoClicked();
            // old is read once, before the slot checks, and is the base for the new balance. For
            // example, with 40000, buying the Blaze spawner leaves 40000 - 30000 = 10000.
            int old = FileManager.coins.get(p.getUniqueId().toString());

            // Slot prices are 13 Blaze 30000, 14 Iron Golem 35000, 15 Silverfish 45000 and 16
            // Endermite 72500. Raw slots count the shop first, so the player's own inventory below
            // never matches. Each item name matches the string Break checks on placement. If a
            // name changes here, placed spawners keep their default type.
            if(e.getRawSlot() == 14) {
                // A click the player can't afford sends no message and is still cancelled below.
                if(FileManager.coins.get(p.getUniqueId().toString()) >= 35000) {
                    FileManager.coins.remove(p.getUniqueId().toString());
                    FileManager.coins.put(p.getUniqueId().toString(), old - 35000);
                    p.getInventory().addItem(new ItemBuilder(Material.MOB_SPAWNER).setName("§5Iron Golem§d§f§5 Spawner").toItemStack());
                }
            } else if(e.getRawSlot() == 13) {
                if(FileManager.coins.get(p.getUniqueId().toString()) >= 30000) {
                    FileManager.coins.remove(p.getUniqueId().toString());
                    FileManager.coins.put(p.getUniqueId().toString(), old - 30000);
                    p.getInventory().addItem(new ItemBuilder(Material.MOB_SPAWNER).setName("§5Blaze §d§f§5Spawner").toItemStack());
                }
            }
            else if(e.getRawSlot() == 16) {
                if(FileManager.coins.get(p.getUniqueId().toString()) >= 72500) {
                    FileManager.coins.remove(p.getUniqueId().toString());
                    FileManager.coins.put(p.getUniqueId().toString(), old - 72500);
                    p.getInventory().addItem(new ItemBuilder(Material.MOB_SPAWNER).setName("§5Endermite §d§f§5Spawner").toItemStack());
                }
            }
            else if(e.getRawSlot() == 15) {
                if(FileManager.coins.get(p.getUniqueId().toString()) >= 45000) {
                    FileManager.coins.remove(p.getUniqueId().toString());
                    FileManager.coins.put(p.getUniqueId().toString(), old - 45000);
                    p.getInventory().addItem(new ItemBuilder(Material.MOB_SPAWNER).setName("§5Silverfish§d§f§5 Spawner").toItemStack());
                }
            }
            e.setCancelled(true);
        }
    }
}
