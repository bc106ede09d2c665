// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, for the stand-in server in standin/.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, BOOK, NETHER_STAR, STAINED_GLASS_PANE, MOB_SPAWNER,
	IRON_ORE, REDSTONE_ORE, LAPIS_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE,
	COAL_BLOCK, IRON_BLOCK, REDSTONE_BLOCK, LAPIS_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK, EMERALD_BLOCK
}
