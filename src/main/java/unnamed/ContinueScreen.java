package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Screen to ask for continue
 */
public final class ContinueScreen extends GameScreen {
	/**
	 * One shared instance; every call re-runs start, so each visit resets the selection and
	 * rereads the scores.
	 */
	private static GameScreen instance;
	public static GameScreen getInstance(MainCanvas owner) {
		if(instance == null) 
			instance = new ContinueScreen(owner);
		
		try {
			instance.start();
		} catch(IOException iox) {
			iox.printStackTrace();
		}
		return instance;	
	}
	
	private ImageCache renderer = ImageCache.getInstance();
	/**
	 * Each lock makes a held key act once. It is set when the key is handled and cleared only by a
	 * poll with none of the handled keys down.
	 */
	private boolean keyFireLock;
	private boolean keyUpLock;
	private boolean keyDownLock;
	private boolean keyExitLock;
	private boolean keySelectLock;
	/**
	 * 0 means exit and 1..4 are level numbers; level_x and level_y are indexed by selectedLevel -
	 * 1.
	 */
	private int selectedLevel; // 0 = exit
	/**
	 * Top-left corner of each level icon; index = level number - 1.
	 */
	private int level_x[] = new int[] {158, 111, 109, 63};
	private int level_y[] = new int[] {93, 80, 117, 86};
	private BitmapFont font14PlainItalic;
	private BitmapFont font14BoldItalic;
	private String[] level_scores;
	private String totalScore;
	
	/**
	 * Create new object 
	 * @param owner Reference to MainCanvas
	 */
	private ContinueScreen(MainCanvas owner) {
		super(owner);
		FontFactory ff = FontFactory.getInstance();
		// getFont returns null for a font not yet loaded through FontFactory.loadFont.
		font14PlainItalic = ff.getFont("fontsegoe14w");
		font14BoldItalic = ff.getFont("fontsegoe14r");
	}

	protected final void start() {
		selectedLevel = 1; // toggle.. 1st = (index =0) .. 2nd (inxed=1) .. 3rd (index=2).. 4th(index=3)
		// Starts locked so the fire press that opened this screen does not also pick a level.
		keyFireLock = true;
		keyUpLock = false;
		keyDownLock = false;
		keyExitLock = false;
		// Scores are read once per visit; paint only draws these cached strings.
		totalScore = "Total score: " + game.getSession().getTotalScore();
		int levels = 4;
		level_scores = new String[levels];
		// Session level numbers run 1..4, while the array index is level - 1.
		for(int i=1; i<= levels; i++) {
			level_scores[i-1] = Integer.toString(game.getSession().getLevelScore(i));
		}
	}
	
	/**
	 * Do necessary updates
	 * @param keys Pressed keys, see GameCanvas
	 */
	public final void onKey(int keys) {
		boolean landscape = isLandscape();
		// In landscape the keys are rotated: left acts as up, right as down, down as exit and up
		// as select.
		if ((keys & (landscape ? GameCanvas.LEFT_PRESSED : GameCanvas.UP_PRESSED)) != 0) {
			if(keyUpLock) return;
			
			// Up moves to a higher level, capped at 4; down stops at 1, so only the exit key
			// reaches 0.
			if(selectedLevel < 4) selectedLevel++;
			keyUpLock = true;
			return;
		} else if ((keys & (landscape ? GameCanvas.RIGHT_PRESSED : GameCanvas.DOWN_PRESSED)) != 0) {
			if(keyDownLock) return;
			
			if(selectedLevel > 1) selectedLevel-- ;
			keyDownLock = true;
			return;
		}  else if ((keys & (landscape ? GameCanvas.DOWN_PRESSED : GameCanvas.LEFT_PRESSED)) != 0) {
			if(keyExitLock) return;
			
			selectedLevel = 0;
			keyExitLock = true;
			return;
		} else if ((keys & (landscape ? GameCanvas.UP_PRESSED : GameCanvas.RIGHT_PRESSED)) != 0) {
			if(keySelectLock) return;
			
			// Select leaves exit for level 1 and keeps any level already chosen.
			if(selectedLevel == 0) selectedLevel = 1;
			keySelectLock = true;
			return;
		} else if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
			if(keyFireLock) return;
			
			if(selectedLevel == 0) {
				// isLevelUnlocked takes a 0-based index, setLevel a 1-based level. Fire on a
				// locked level only sets the lock.
				game.setScreen(MainMenuScreen.getInstance(game));
			} else 
			if(game.getSession().isLevelUnlocked(selectedLevel-1) && selectedLevel != 0) {
				// Set up for this level
				game.getSession().setLevel(selectedLevel);
				// Music is stopped before each play; level 4, like any unmatched value, gets the
				// default track.
				if (selectedLevel==1) {
					// play the rekayorek.mid's music
					MusicPlayer.getInstance().stop();
					MusicPlayer.getInstance().play("/sounds/rekayorek.mid");
				}else if(selectedLevel==2) {
					// play the gundhul.mid's  music
					MusicPlayer.getInstance().stop();
					MusicPlayer.getInstance().play("/sounds/gundhul.mid");
				}else if(selectedLevel==3) {
					// play the suweora.mid's music
					MusicPlayer.getInstance().stop();
					MusicPlayer.getInstance().play("/sounds/suweora.mid");
				} else {
					// play default sound
					MusicPlayer.getInstance().stop();
					MusicPlayer.getInstance().play("/sounds/cingcangkeling.mid");
				}
				game.setScreen(TutorialScreen.getInstance(game));
			}
			keyFireLock = true;
			return;
		} else { // Last event has been done, reset
			// Any poll without a handled key releases every lock.
			keyFireLock = false;
			keyUpLock = false;
			keyDownLock = false;
			keyExitLock = false;
			keySelectLock = false;
		}
	}

	/**
	 * Draw screen into Graphics
	 * @param g Graphics to paint into
	 */
	public final void paint(Graphics g) {
		// Draw background
		renderer.draw(g, "bg.jpg", 0, 0);
		// draw map
		renderer.draw(g, "map.png", 9, 30);
		// draw total score
		font14BoldItalic.drawString(g, totalScore, 12, 8);
		// draw Wood 
		renderer.draw(g, "wood.png", 65, 206);
		// draw Waroeng level
		for(int i = 0; i < 4 ; i++) {
			if (game.getSession().isLevelUnlocked(i)) {
				// The highlight is drawn before the icon, so the icon paints over it.
				if((i+1) == selectedLevel) { // draw level selected
					g.drawRoundRect(level_x[i], level_y[i], 33, 26, 5, 5) ;
					g.drawRoundRect(level_x[i] - 1, level_y[i] - 1, 35, 28, 5, 5) ;
					g.setColor(255, 255, 255); // white color
				}
				// draw Waroeng's Logo
				renderer.draw(g, "waroeng_small1.png", level_x[i], level_y[i]);
			} else {
				if((i+1) == selectedLevel) { // draw level selected
					g.drawRoundRect(level_x[i], level_y[i], 33, 26, 5, 5) ;
					g.drawRoundRect(level_x[i] - 1, level_y[i] - 1, 35, 28, 5, 5) ;
					g.setColor(255, 255, 255); // white color
				}
				// draw Waroeng's Logo
				renderer.draw(g, "waroeng_small0.png", level_x[i], level_y[i]);
			}
			// The third icon (index 2) has its star and score below it; the others have them
			// above.
			if(i==2) {
				// draw star
				renderer.draw(g, "icoStar.png", level_x[i], level_y[i] + 27);
				// draw Score
				font14PlainItalic.drawStringCentered(g, level_scores[i], level_x[i] + 14,  level_y[i] + 37, 33, 0);	
			} else {
				// draw star
				renderer.draw(g, "icoStar.png", level_x[i], level_y[i] - 20);
				// draw Score
				font14PlainItalic.drawStringCentered(g, level_scores[i], level_x[i] + 14,  level_y[i] - 10, 33, 0);	
			}
		}

		// Bold marks exit as selected.
		if(selectedLevel == 0) {
			font14BoldItalic.drawString(g, "exit", 118, 208);
		} else {
			font14PlainItalic.drawString(g, "exit", 118, 208);
		}
		// draw player
		renderer.draw(g, "player.png", 217, 13);
	}

	/**
	 * Dummy function, always return false
	 */
	public final boolean onCollision(Sprite sprite) {
		// This screen has no collisions.
		return false;
	}

}
