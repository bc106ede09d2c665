/*
 * Builds a 27-slot coin shop inventory for one player and returns it. Every slot is first filled
 * with filler panes, then slot 10 gets an info book, slot 11 the player's balance, and slots 13 to
 * 16 four spawners. The balance comes from FileManager.coins, keyed by the player's UUID string.
 * Each spawner's price lore is shown plain when the balance reaches the price and struck through
 * otherwise.
 */
package IxlaNor.Tobyo.util.shop;

import IxlaNor.Tobyo.util.FileManager;
import IxlaNor.Tobyo.util.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Shop {

	/**
	 * Every call to inv overwrites this field, so it only holds the shop built most recently, for
	 * whichever player that was.
	 */
	static Inventory inv;

	public static Inventory inv(Player player) {
		inv = Bukkit.createInventory(null, 27, "§6Coin Shop");

		// All slots 0 to 26 get a pane first so that any slot not named below still shows filler,
		// and the later setItem calls replace only their own slots.
		int i = 0;
		while (i < 27)
		{
			inv.setItem(i, new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 7).setName("§1").toItemStack());
			i++;
		}
		inv.setItem(10, new ItemBuilder(Material.BOOK).setName("§eCoin Info")
				.addLoreLine("§9• §7Stars are obtainable through:")
				.addLoreLine("§9• §7Mining a variety of Ores")
				.addLoreLine("§9• §7Fishing").addLoreLine("§9• §7Manually grinding mobs").toItemStack());		
		inv.setItem(11, new ItemBuilder(Material.NETHER_STAR).setName("Coin Balance").addLoreLine("§7" + FileManager.coins.get(player.getUniqueId().toString())).toItemStack());

		// The threshold is balance >= price. For example, a balance of 40000 shows the Blaze
		// (30000) and Iron Golem (35000) prices plain, while Silverfish (45000) and Endermite
		// (72500) are struck through with §m.
		if(FileManager.coins.get(player.getUniqueId().toString()) >= 72500) {

			inv.setItem(16, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Endermite §d§f§5Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§772500 §eCoins").toItemStack());

		} else {

			inv.setItem(16, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Endermite Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§7§m72500§e Coins").toItemStack());


		}
		if(FileManager.coins.get(player.getUniqueId().toString()) >= 45000) {

			inv.setItem(15, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Silverfish§d§f§5 Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§745000 §eCoins").toItemStack());

		} else {

			inv.setItem(15, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Silverfish Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§7§m45000§e Coins").toItemStack());

		}
		if(FileManager.coins.get(player.getUniqueId().toString()) >= 35000) {

			inv.setItem(14, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Iron Golem§d§f§5 Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§735000 §eCoins").toItemStack());

		} else {

			inv.setItem(14, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Iron Golem Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§7§m35000§e Coins").toItemStack());

		}
		if(FileManager.coins.get(player.getUniqueId().toString()) >= 30000) {

			inv.setItem(13, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Blaze §d§f§5Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§730000 §eCoins").toItemStack());

		} else {

			inv.setItem(13, new ItemBuilder(Material.MOB_SPAWNER).setName("§5Blaze Spawner").addLoreLine("§eClick to purchase this item for:").addLoreLine("§7§m30000§e Coins").toItemStack());

		}
		// This is the same object that is now stored in the static field.
		return inv;

	}

}
