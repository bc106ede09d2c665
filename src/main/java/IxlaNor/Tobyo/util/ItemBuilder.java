/*
 * Wraps one ItemStack and lets calls chain: each setter reads the stack's meta, changes it and
 * writes it back, so toItemStack returns that same stack with every change applied.
 */
package IxlaNor.Tobyo.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the shop's items: a name and lore lines on an ItemStack.
 */
public class ItemBuilder {

	private ItemStack is;

	public ItemBuilder(Material m) {
		this(m, 1, (byte) 0);
	}

	public ItemBuilder(Material m, int amount, byte data) {
		is = new ItemStack(m, amount, data);
	}

	public ItemBuilder setName(String name) {
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		is.setItemMeta(im);
		return this;
	}

	public ItemBuilder addLoreLine(String line) {
		ItemMeta im = is.getItemMeta();
		// The first lore line starts a new list; each later call appends to the list already on
		// the meta, so lines keep the order of the calls.
		List<String> lore = im.getLore() == null ? new ArrayList<String>() : im.getLore();
		lore.add(line);
		im.setLore(lore);
		is.setItemMeta(im);
		return this;
	}

	public ItemStack toItemStack() {
		return is;
	}
}
