package unnamed;

import java.util.TimerTask;

/**
 * Timer that scrolls text
 */
public final class TimedScrollTask extends TimerTask {
	private boolean running = false;
	private ComboDisplay game;
	private int elapsed;
	
	public TimedScrollTask(ComboDisplay game) {
		this.game = game;
	}
	
	public final void run() {
		// Skip if not running
		if(!running) return;
		game.textY -= 2;
		elapsed += 100;
		if(elapsed >= 1000) {
			running = false;
			game.setVisible(false);
			game.reset();
		}
	}
	
	public final void setRunning(boolean running) {
		this.running = running;
		if(running) {
			elapsed = 0;
			game.setVisible(true);
		} else {
			game.setVisible(false);
		}
	}
}
