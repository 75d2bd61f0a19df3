/*
 * Scrolls a combo display's text up 2 pixels per run while running, adding 100 to a count each
 * run; at 1000, after ten runs, it stops, then hides and resets the display.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Timer that scrolls text
 */
public final class TimedScrollTask extends TimerTask {
	private boolean running = false;
	private ComboDisplay display;
	private int elapsed;
	
	public TimedScrollTask(ComboDisplay display) {
		this.display = display;
	}
	
	public final void run() {
		// Skip if not running
		if(!running) return;
		display.textY -= 2;
		elapsed += 100;
		if(elapsed >= 1000) {
			running = false;
			display.setVisible(false);
			display.reset();
		}
	}
	
	public final void setRunning(boolean running) {
		this.running = running;
		if(running) {
			elapsed = 0;
			display.setVisible(true);
		} else {
			display.setVisible(false);
		}
	}
}
