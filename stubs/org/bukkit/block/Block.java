// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, for the stand-in server in standin/.
package org.bukkit.block;

import org.bukkit.Material;

public interface Block {
	Material getType();

	BlockState getState();
}
