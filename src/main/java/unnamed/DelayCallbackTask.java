package unnamed;

import java.util.TimerTask;

/**
 * Delayed callback
 */
public final class DelayCallbackTask extends TimerTask {
	private boolean armed = false;
	private GameSession callback;
	
	/**
	 * Acts once per arm. It sleeps 1 s on the timer thread, which also delays other tasks on the
	 * same Timer, then disarms and resets the session.
	 */
	public final void run() {
		// Skip if not armed
		if(!armed) return;
		
		// Wait 1 second
		try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
		armed = false;
		// Call game session
		if(callback == null) return;
		// Reset session
		callback.setFinished(false);
		callback.resetTimer();
	}
	
	public final void arm(boolean armed) {
		this.armed = armed;
	}
	
	public final void setCallback(GameSession callback) {
		this.callback = callback;
	}
}
