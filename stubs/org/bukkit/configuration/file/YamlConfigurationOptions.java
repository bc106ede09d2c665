// Stand-in for Bukkit's YAML configuration (not the real one): only the members the plug-in calls, on SnakeYAML.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
	private boolean copyDefaults;

	public YamlConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}
}
