package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * This class is a singleton cache of small icon images.
 */
public final class IconCache {

	/**
	 * Slot order matches the switch in loadIcons. Change both together.
	 */
	private Image[] icons = new Image[8];
	private static IconCache instance = null;

	/**
	 * Creates or returns the static instance of this cache.
	 * 
	 * @return the shared cache
	 */
	public static IconCache getInstance() {
		if (instance == null) {
			instance = new IconCache();
		}
		return instance;
	}

	/**
	 * This method loads all the icons into memory.
	 */
	public void loadIcons() throws IOException {
		for (int i = 0; i < icons.length; i++) {
			String name = null;
			switch (i) {
				case 0: name = "/icoKacang.png"; break;
				case 1: name = "/icoKecap.png"; break;
				case 2: name = "/icoSayur.png"; break;
				case 3: name = "/icoTelur.png"; break;
				case 4: name = "/icoBuah.png"; break;
				case 5: name = "/icoLombok.png"; break;
				case 6: name = "/icoAyam.png"; break;
				case 7: name = "/icoDaging.png"; break;
			}
			icons[i] = Image.createImage(name);
		}
	}

	/**
	 * Returns the icon at the specified index.
	 * 
	 * @param index the icon slot
	 * @return the icon, or null if the index is out of range
	 */
	public Image getIcon(int index) {
		if (icons == null) {
			return null;
		}
		// An out-of-range index returns null instead of throwing.
		if (index >= icons.length || index < 0) {
			return null;
		}
		return icons[index];
	}
}
