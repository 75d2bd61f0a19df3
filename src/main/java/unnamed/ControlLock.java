/*
 * Timer task that steps the given sprite one frame per run, forward or backward as chosen at
 * construction, but only after setRunning(true); it starts paused.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

/**
 * Sprite controller loop
 */
public final class ControlLock extends TimerTask {
	private boolean running = false;
	private boolean forward = true;
	private Sprite sprite;
	
	public ControlLock(Sprite sprite, boolean forward) {
		this.sprite = sprite;
		this.forward = forward;
	}
	
	public final void run() {
		if(!running) return;
		if(forward) 
			sprite.nextFrame();
		else
			sprite.prevFrame();
	}
	
	public final void setRunning(boolean running) {
		this.running = running;
	}
}
