// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, for the stand-in server in standin/.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short durability;
	private String displayName;
	private List<String> lore;

	public ItemStack(Material type) {
		this(type, 1, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	/**
	 * A copy: changes reach the item only through setItemMeta.
	 */
	public ItemMeta getItemMeta() {
		return new ItemMeta() {
			private String name = displayName;
			private List<String> lines = lore;

			public String getDisplayName() {
				return name;
			}

			public void setDisplayName(String name) {
				this.name = name;
			}

			public List<String> getLore() {
				return lines == null ? null : new ArrayList<String>(lines);
			}

			public void setLore(List<String> lore) {
				lines = lore == null ? null : new ArrayList<String>(lore);
			}
		};
	}

	public boolean setItemMeta(ItemMeta itemMeta) {
		displayName = itemMeta.getDisplayName();
		lore = itemMeta.getLore();
		return true;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (durability != 0 ? ":" + durability : "") + (displayName != null ? " " + displayName : "")
				+ (lore != null ? " " + lore : "");
	}
}
