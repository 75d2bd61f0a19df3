package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps the current screen and the player's session,
 * and hands the keys and the painting of each frame to the screen.
 */
public final class MainCanvas {
	private games.GameScreen host;
	private GameScreen screen;
	private GameSession session;
	private boolean paused;

	/**
	 * Starts the game on the splash screen, with no session yet.
	 * @param host The canvas that runs the frame loop.
	 * @throws IOException
	 */
	public MainCanvas(games.GameScreen host) throws IOException {
		this.host = host;
		// The screen is still null here, so setScreen calls no onHide and only the splash screen's
		// onShow runs.
		setScreen(SplashScreen.getInstance(this));
	}

	/**
	 * Gives the key states of this frame to the current screen.
	 * @param keyStates The key states, see GameCanvas.
	 */
	public final void handleKeys(int keyStates) {
		screen.onKey(keyStates);
	}

	/**
	 * Paints the current screen.
	 * @param g The graphics to paint on.
	 */
	public final void render(Graphics g) {
		screen.paint(g);
	}

	/**
	 * Replaces the current screen.
	 * @param next The screen to show.
	 */
	public final void setScreen(GameScreen next) {
		// Only the first call, from the constructor, finds no screen; every later call hides the
		// old screen before showing the new one.
		if (screen != null) {
			screen.onHide();
		}
		screen = next;
		// next must not be null, because its onShow is called at once.
		screen.onShow();
	}

	public final GameSession getSession() {
		return session;
	}

	public final void setSession(GameSession session) {
		this.session = session;
	}

	/**
	 * Pauses or resumes the current screen.
	 * @param paused whether the game is paused
	 */
	public final void setPaused(boolean paused) {
		this.paused = paused;
		// There is no check against the current state, so passing the same value twice calls
		// onHide or onShow twice.
		if (paused) {
			screen.onHide();
		} else {
			screen.onShow();
		}
	}

	/**
	 * @return whether the game is paused
	 */
	public final boolean isPaused() {
		return paused;
	}

	/**
	 * @return whether there is a screen to take the keys
	 */
	public final boolean isReady() {
		return screen != null;
	}

	/**
	 * @return whether the left soft key may not pause: only a level being played pauses
	 */
	public final boolean isBackBlocked() {
		// instanceof is false for null, so having no screen at all also blocks the key.
		return !(screen instanceof GameScreen2);
	}

	public final void exit() {
		host.quit();
	}

	public final void openUrl(String url) throws ConnectionNotFoundException {
		host.openUrl(url);
	}

	/**
	 * @return the width of the screen
	 */
	public final int getWidth() {
		return host.getWidth();
	}

	/**
	 * @return the height of the screen
	 */
	public final int getHeight() {
		return host.getHeight();
	}
}
