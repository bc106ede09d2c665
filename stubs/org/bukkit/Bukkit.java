// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, for the stand-in server in standin/.
package org.bukkit;

import java.util.Collection;
import java.util.Collections;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Server;
import standin.StandInInventory;

public final class Bukkit {
	public static PluginManager getPluginManager() {
		return Server.server;
	}

	public static BukkitScheduler getScheduler() {
		return Server.server;
	}

	public static ConsoleCommandSender getConsoleSender() {
		return Server.server;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return Collections.unmodifiableList(Server.players);
	}

	/**
	 * The online player of that name, ignoring case, or null.
	 */
	public static Player getPlayer(String name) {
		return Server.player(name);
	}

	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(title, size);
	}
}
