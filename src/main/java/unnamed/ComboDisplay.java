/*
 * Holds and draws a two-line combo label, a streak text above a count, both centered on one point.
 * setStreak fills the text, and paint draws only once a font is set and visibility is on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ComboDisplay {
	private int textX;
	public int textY;
	private String streakText;
	private String countText;
	private BitmapFont font;
	private boolean visible;
	
	public ComboDisplay() {
		reset();
		visible = false;
	}
	
	public void reset() {
		textY = 30;
		textX = 70;
	}
	
	/**
	 * For example, setStreak(3, 120) yields "3 in a row" and "120", drawn at y 30 and y 46.
	 */
	public void setStreak(int streak, int count) {
		streakText = String.valueOf(streak) + " in a row";
		countText = String.valueOf(count);
	}
		
	public void paint(Graphics gfx) {
		if(font == null) { return; }
		if(!visible) { return; }
		
		font.drawStringCentered(gfx, streakText, textX, textY, 0, 0);
		font.drawStringCentered(gfx, countText, textX, textY + 16, 0, 0);
	}

	public void setFont(BitmapFont font) {
	    this.font = font;
    }

	public void setVisible(boolean visible) {
	    this.visible = visible;
    }
}
