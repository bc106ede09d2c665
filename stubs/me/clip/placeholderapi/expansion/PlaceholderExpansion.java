// Stand-in for PlaceholderAPI (not the real plug-in): only the members the plug-in calls, for the stand-in server in standin/.
package me.clip.placeholderapi.expansion;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.PlaceholderAPI;

public abstract class PlaceholderExpansion {
	public abstract String getIdentifier();

	public abstract String getAuthor();

	public abstract String getVersion();

	public String getPlugin() {
		return null;
	}

	public boolean canRegister() {
		return true;
	}

	public String onPlaceholderRequest(Player player, String identifier) {
		return null;
	}

	public boolean register() {
		return canRegister() && PlaceholderAPI.registerExpansion(this);
	}
}
