/*
 * Draws a progress bar as an outline at full size with a fill as wide as the accumulated progress,
 * then restores the caller's color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * This class represents an advancing progress bar.
 */
public final class ProgressBar {

	private int x, y;
	private int width, height;
	private int progress;
	private int fillColor = 0x000000;
	
	public ProgressBar(int x, int y, int width, int height, int color) {
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
		this.progress = 0;
		this.fillColor = color;
	}
	
	public void paint(Graphics gfx) {
		int tempColor = gfx.getColor();
		gfx.setColor(fillColor);
		gfx.drawRect(x, y, width, height);
		gfx.fillRect(x, y, progress, height);
		gfx.setColor(tempColor);
	}
	
	/**
	 * Converts a percentage of the width to pixels and truncates: a width of 160 with 10 gives 16.
	 * Progress only grows.
	 */
	public void advance(float percent) {
		int advance = (int)((float)width * percent / 100f);
		progress += advance;
	}	
}
