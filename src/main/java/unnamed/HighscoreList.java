package unnamed;

import java.util.Vector;

/**
 * Used by the {@link HighscoreLoader} class to hold the highscore data.
 */
public final class HighscoreList {
	private Vector entries = new Vector();

	/**
	 * Null rows are dropped, so size counts only real entries.
	 */
	public void add(final HighscoreRow entry) {
		if (entry == null) {
			return;
		}
		entries.addElement(entry);
	}

	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public HighscoreRow get(final int index) {
		if (index < 0 || index >= entries.size()) {
			return null;
		}
		return ((HighscoreRow) (entries.elementAt(index)));
	}

	public void clear() {
		entries.removeAllElements();
	}

	public int size() {
		return entries.size();
	}
}
