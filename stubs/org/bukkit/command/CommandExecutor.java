// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, for the stand-in server in standin/.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
