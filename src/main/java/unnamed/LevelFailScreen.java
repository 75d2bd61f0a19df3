/*
 * Shows a two-page failure message after a level. The first page gives the session score in large
 * digits, and the second urges another try. getInstance reuses one shared screen and calls start
 * on every call, which rewinds to page 0 and takes a fresh copy of the score. Each new FIRE press
 * moves forward one page, and the press made on page 1 switches to the level map screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Level fail screen: state for failure upon completing level.
 */
public final class LevelFailScreen extends GameScreen {
	private static GameScreen instance;
	/**
	 * The instance is created on the first call only, but start reruns on every call, so the
	 * screen returned always begins on page 0 with the current score.
	 */
	public static GameScreen getInstance(MainCanvas owner) {
		if(instance == null) 
			instance = new LevelFailScreen(owner);
		
		try {
			instance.start();
		} catch(IOException iox) {
			iox.printStackTrace();
		}
		return instance;	
	}
	
	private ImageCache renderer = ImageCache.getInstance();
	private BitmapFont font14PlainItalic;
	private BitmapFont font14BoldItalic;
	private BitmapFont font48BoldItalic;
	private boolean keyFireLock;
	private int page;
	private String scoreString;
	
	private LevelFailScreen(MainCanvas owner) {
		super(owner);
		FontFactory ff =FontFactory.getInstance();
		font14PlainItalic = ff.getFont("fontsegoe14b");
		font14BoldItalic = ff.getFont("fontsegoe14r");
		font48BoldItalic = new BitmapFont();
		try {
			font48BoldItalic.loadDigits("fontsegoenum48b");
		} catch (IOException iox) {
			iox.printStackTrace();
		}
	}
	
	protected final void start() {
		page = 0;
		// Locked at start so that a FIRE still held from the previous screen cannot skip page 0;
		// it unlocks only when a key poll arrives without FIRE.
		keyFireLock = true;
		scoreString = Integer.toString(game.getSession().getScore());
		int level = game.getSession().getLevel();
		String auxiliaryString = level == 1 ? "first" : 
			level == 2 ? "second" : level == 3 ? "third" : level == 4 ? "fourth" : null;
		auxiliaryString = "complete the " + auxiliaryString + " level";
	}

	public final void onKey(int keys) {
		if((keys & GameCanvas.FIRE_PRESSED) != 0) { // OK
			if(keyFireLock) return;

			// Example: one press on page 0 gives page 1, and the next press gives page 2, which
			// leaves for the map; paint draws no page text for page 2.
			page ++; // become 1 or 2
			if(page == 2) {
				// back to the level map
				game.setScreen(ContinueScreen.getInstance(game));
			}
			keyFireLock = true;
		} else {
			keyFireLock = false;
		}
	}

	public final void paint(Graphics g) {

		// Draw background
		renderer.draw(g, "bg.jpg", 0, 0);
		renderer.draw(g, "dialogChef.png", 160, 0);
		renderer.draw(g, "dialogBox1.png", 0, 0);
		font14BoldItalic.drawString(g, "press ok to continue", 7, 224);
		if(page == 0) {
			font14PlainItalic.drawString(g, "Too bad", 7, 13);
			font14PlainItalic.drawString(g, "you can not", 7, 31);
			font14PlainItalic.drawString(g, "complete this level", 7, 49);
			font14PlainItalic.drawString(g, "well. Your total", 7, 67);
			font14PlainItalic.drawString(g, "score is", 7, 85);
			renderer.draw(g, "emoFailed.png", 47, 152);
			font48BoldItalic.drawNumberCentered(g, scoreString, 0, 123, 162, 0);


		} else if(page == 1){
			font14PlainItalic.drawString(g, "You must", 7, 13);
			font14PlainItalic.drawString(g, "try harder", 7, 31);
			font14PlainItalic.drawString(g, "in order to", 7, 49);
			font14PlainItalic.drawString(g, "complete this", 7, 67);
			font14PlainItalic.drawString(g, "training.", 7, 85);
			font14PlainItalic.drawString(g, "Let's try again.", 7, 103);
		}
	}

	public final boolean onCollision(Sprite sprite) {
		return true;
	}

}
