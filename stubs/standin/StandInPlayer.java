// Part of the stand-in server (not the real one): a player, whose messages are printed as [NAME] message.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer implements Player {
	private final String name;
	private final UUID uuid;
	private final StandInInventory inventory = new StandInInventory("Inventory", 36);
	Inventory open;

	/**
	 * The UUID is derived from the name, as an offline-mode server does.
	 */
	public StandInPlayer(String name) {
		this.name = name;
		uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public void sendMessage(String message) {
		Server.out.println("[" + name + "] " + message);
	}

	/**
	 * An operator has every permission, anyone else none.
	 */
	public boolean hasPermission(String permission) {
		return Server.ops.contains(name.toLowerCase());
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * The hand holds the first slot of the inventory.
	 */
	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public void openInventory(Inventory inv) {
		open = inv;
		Server.out.println(name + " opened " + inv.getTitle());
		for (int i = 0; i < inv.getSize(); i++) {
			Server.out.println("  " + i + ": " + inv.getItem(i));
		}
	}
}
