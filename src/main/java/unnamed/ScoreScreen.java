/*
 * Shows the chef's end-of-level message with the score. On a fire press it goes to ContinueScreen
 * before level 4, or to TrainingDialog from level 4 on. getInstance creates the screen once and
 * calls start each time, which captures the session's score and total score as text for paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreScreen
extends GameScreen {
	private ImageCache imageLoader;
	private BitmapFont scoreFont;
	private BitmapFont regularFont;
	private BitmapFont boldFont;
	private String scoreText;
	private String totalScoreText;
	private boolean keyHandled;
	
	private static GameScreen instance = null;;
	public static GameScreen getInstance(MainCanvas game) {
		if(instance == null) {
			instance = new ScoreScreen(game);
		}
		try {
			instance.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	private ScoreScreen(MainCanvas game) {
		super(game);
		
		// Load all the text images and menu background
		imageLoader = ImageCache.getInstance();	
		
		// Retrieve font elements
		FontFactory fontCache = FontFactory.getInstance();
		boldFont = fontCache.getFont("fontsegoe14b");
		regularFont = fontCache.getFont("fontsegoe14r");
		
		// The large digit font is loaded here into its own BitmapFont instead of being taken from
		// FontFactory. A load failure is only printed.
		scoreFont = new BitmapFont();
		try {
			scoreFont.loadDigits("fontsegoenum48b");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	protected void start( ) {
		// Same press-edge guard as the dialog: a fire key held on entry is ignored until a key
		// state without fire arrives.
		keyHandled = true;
	
		// Prepare the score text
		scoreText = Integer.toString(game.getSession().getScore());
		totalScoreText = Integer.toString(game.getSession().getTotalScore());
	}
	
	public void onKey(int keyCode) {
		
		if((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
			if(keyHandled) {
				return;
			}
			
			// The level is read at press time, which matches the branch paint uses to choose its
			// text.
			if(game.getSession().getLevel() < 4) {
				game.setScreen(
					ContinueScreen.getInstance(game));
			} else {
				game.setScreen(
					TrainingDialog.getInstance(game));
			}
			
			keyHandled = true;
		} else {
			keyHandled = false;
		}
	}
	
	public void paint(Graphics gfx) {
		imageLoader.draw(gfx, "bg.jpg", 0, 0);
		imageLoader.draw(gfx, "dialogChef.png", 160, 0);
		imageLoader.draw(gfx, "dialogBox1.png", 0, 0);
		regularFont.drawString(gfx, "press ok to continue", 7, 224);
		
		boldFont.drawString(gfx, "Great you have", 7, 13);
		
		// Before level 4, the text and number refer to this level's score; from level 4 on, they
		// refer to the total score.
		if(game.getSession().getLevel() < 4) {
			boldFont.drawString(gfx, "finished this", 7, 31);
			boldFont.drawString(gfx, "level well.", 7, 49);
			boldFont.drawString(gfx, "Your score", 7, 67);
			boldFont.drawString(gfx, "is", 7, 85);
			imageLoader.draw(gfx, "emoGood.png", 47, 152);
			scoreFont.drawNumberCentered(gfx, scoreText, 0, 123, 162, 0);
		} else {
			boldFont.drawString(gfx, "finished all", 7, 31);
			boldFont.drawString(gfx, "of the levels.", 7, 49);
			boldFont.drawString(gfx, "Your total score", 7, 67);
			boldFont.drawString(gfx, "is", 7, 85);
			imageLoader.draw(gfx, "emoGood.png", 47, 152);
			scoreFont.drawNumberCentered(gfx, totalScoreText, 0, 123, 162, 0);
		}
	}
	
	public boolean onCollision(Sprite spriteWith) {
		return true;
	}
}
