// Stand-in for PlaceholderAPI (not the real plug-in): only the members the plug-in calls, for the stand-in server in standin/.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

public class PlaceholderAPI {
	private static final Map<String, PlaceholderExpansion> expansions = new HashMap<String, PlaceholderExpansion>();
	private static final Pattern PLACEHOLDER = Pattern.compile("%([^%_]+)_([^%]+)%");

	public static boolean registerExpansion(PlaceholderExpansion expansion) {
		expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
		return true;
	}

	/**
	 * Fills each %identifier_params% through the expansion registered under that identifier, ignoring case; a
	 * placeholder that no expansion answers stays as it is.
	 */
	public static String setPlaceholders(Player player, String text) {
		Matcher m = PLACEHOLDER.matcher(text);
		StringBuffer filled = new StringBuffer();
		while (m.find()) {
			PlaceholderExpansion expansion = expansions.get(m.group(1).toLowerCase());
			String value = expansion == null ? null : expansion.onPlaceholderRequest(player, m.group(2));
			m.appendReplacement(filled, Matcher.quoteReplacement(value == null ? m.group() : value));
		}
		m.appendTail(filled);
		return filled.toString();
	}
}
