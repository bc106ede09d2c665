// Stand-in for the copy of bStats' old Metrics class that the plug-in kept (not the real one): the statistics service
// can't be reached from here, so nothing is collected or sent.
package IxlaNor.Tobyo.util.bstats;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {
	public Metrics(JavaPlugin plugin) {
	}
}
