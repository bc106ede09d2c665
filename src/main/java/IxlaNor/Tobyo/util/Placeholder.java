package IxlaNor.Tobyo.util;

import IxlaNor.Tobyo.IxlaNor_2;
import IxlaNor.Tobyo.mysql.api.StarsAPI;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

/**
 * PlaceholderAPI expansion under the identifier "IxlaNor". canRegister always returns true.
 */
public class Placeholder extends PlaceholderExpansion {
	
    private IxlaNor_2 plugin;
 
    public Placeholder(IxlaNor_2 plugin) {
        this.plugin = plugin;
    }
 

    @Override
    public String getAuthor() {
        return "SampleDev";
    }

	@Override
	public boolean canRegister() {
		return true;
	}

	@Override
	public String getIdentifier() {
		return "IxlaNor";
	}

	@Override
	public String getPlugin() {
		return null;
	}

	@Override
	public String getVersion() {
		return "1.0.1";
	}
	
	/**
	 * Only "ixlanor" is answered, with a fresh database read, which is -1 when no row exists.
	 * Returning null leaves other identifiers unhandled.
	 */
	@Override
	public String onPlaceholderRequest(Player p, String identifier){

	    if(identifier.equals("ixlanor")){
	        return StarsAPI.getStars(p.getUniqueId().toString()) + "";
	    }
	    return null;

	}
	
}
