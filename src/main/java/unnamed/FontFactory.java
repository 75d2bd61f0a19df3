package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Manage bitmap fonts (create and load)
 */
public final class FontFactory {
	// A pool of loaded fonts
	private Hashtable fonts = new Hashtable();
	
	private static FontFactory instance; 
	/**
	 * Get FontFactory object
	 */
	public static FontFactory getInstance() {
		if(instance == null)
			instance = new FontFactory();
		return instance;
	}
	
	private FontFactory() {
	}
	
	/**
	 * Preload a font from media
	 */
	public final void loadFont(String src) {
		// Null or empty sources are ignored. Each font is loaded once, keyed by its source string;
		// a failed load leaves no entry.
		try {
			if(src == null || src.length() == 0) return;
			// Load only if not yet loaded
			if(fonts.containsKey(src)) 
				return;
			else {
				BitmapFont font = new BitmapFont();
				font.loadFont(src);
				fonts.put(src, font);
			}
		} catch(IOException iox) {
			iox.printStackTrace();
		}
	}
	
	/**
	 * Get font of a specific source
	 */
	public final BitmapFont getFont(String fontfile) {
		// Return null if not loaded
		if(fontfile == null || fontfile.length() == 0) return null;
		// Returns null until loadFont has succeeded for this exact name.
		if(!fonts.containsKey(fontfile)) return null;
		BitmapFont font = (BitmapFont) fonts.get(fontfile);
		return font; 
	}
}
