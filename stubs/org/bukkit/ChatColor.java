// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls, for the stand-in server in standin/.
package org.bukkit;

public enum ChatColor {
	;

	/**
	 * Turns each altColorChar that stands before a colour or format code into §, as the client reads it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) > -1) {
				b[i] = '§';
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}
}
