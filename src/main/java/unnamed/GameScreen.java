package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import games.GameAssets;

public abstract class GameScreen {
	protected MainCanvas game;
	/**
	 * Static, so one GameAssets object is shared by every screen.
	 */
	protected static GameAssets sharedData = new GameAssets();

	protected GameScreen(MainCanvas game) {
		this.game = game;
	}
	
	/**
	 * Called when the screen is set as active screen.
	 * Resets the required objects.
	 * @throws IOException
	 */
	protected abstract void start() throws IOException;

	/**
	 * Called when a key is pressed and notifies the current screen.
	 * @param keyCode The identifier of the key being pressed.
	 */
	public abstract void onKey(int keyCode);
	
	/**
	 * Called upon collision events between sprites.
	 * @param spriteWith the other sprite
	 * @return whether the collision is accepted
	 */
	public abstract boolean onCollision(Sprite spriteWith);
	
	/**
	 * Called when it's time to paint the screen itself.
	 * @param gfx The graphics to paint on.
	 */
	public abstract void paint(Graphics gfx);	
	
	/**
	 * Called when the screen is shown.
	 */
	public void onShow( ) { }
	
	/**
	 * Called when the current screen is replaced.
	 */
	public void onHide( ) { }
    
	/**
	 * Only a strictly wider canvas counts as landscape. A square canvas is treated as portrait.
	 */
	protected final boolean isLandscape() {
		return game.getWidth() > game.getHeight();
    }
}
