/*
 * Shows the splash screen while a background thread loads the remaining images and icons, then
 * moves to the sound menu on any key once loading is done. The constructor loads what paint needs
 * right away: the background, logo, player art and three fonts. start resets the progress bar,
 * schedules a TickTask for it on a 30 ms Timer, and launches run. The loading thread advances the
 * bar that paint draws and finally sets loaded, which onKey checks.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class LoadingScreen 
extends GameScreen
implements Runnable {	
	private ImageCache imageLoader;
	private BitmapFont footerFont;
	private FontFactory fontCache;
	private IconCache iconCache;	
	private ProgressBar progressBar;
	private Timer timer;
	private boolean loaded;
    private TickTask updateTask;
    
	private static GameScreen instance = null;
	/**
	 * The instance is built once, but start runs on every call, so each call makes a new bar,
	 * timer and loading thread.
	 */
	public static GameScreen getInstance(MainCanvas game) {
		if(instance == null) {
			instance = new LoadingScreen(game);
		}
		try {
			instance.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;	
	}
	
	private LoadingScreen(MainCanvas game) {
		super(game);		
		iconCache = IconCache.getInstance();
		imageLoader = ImageCache.getInstance();
		// Load the basic image assets
		try {
			imageLoader.load("bg.jpg");
			imageLoader.load("logo.png");
			imageLoader.load("player.png");

			fontCache = FontFactory.getInstance();
			fontCache.loadFont("fontsegoe14w");
			fontCache.loadFont("fontsegoe14r");
			fontCache.loadFont("fontsegoe14b");
			footerFont = fontCache.getFont("fontsegoe14r");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void start() { 
		// Reset progress bar
		progressBar = new ProgressBar(26, 165, 160, 10, 0xC03B00);
		// Load all assets in background
		loaded = false;
		timer = new Timer();
		updateTask = new TickTask(progressBar);
		timer.scheduleAtFixedRate(updateTask, 0, 30);
		new Thread(this).start();
	}
		
	/**
	 * Any key works, but only after loaded is set; presses before that are dropped.
	 */
	public void onKey(int keyCode) {
		if(loaded) {
			game.setScreen(SoundMenuScreen.getInstance(game));
		}
	}
	
	public boolean onCollision(Sprite spriteWith) {
		return true;
	}
	
	/**
	 * Uses only the assets loaded in the constructor, so it can draw before run has finished.
	 */
	public void paint(Graphics gfx) {		
		// Draw background image
		imageLoader.draw(gfx, "bg.jpg", 0, 0);
		// Draw game logo
		imageLoader.draw(gfx, "logo.png", 21, 19);
		// Draw player image
		imageLoader.draw(gfx, "player.png", 217, 13);
		// Draw footer text
		footerFont.drawString(gfx, "homepage.example", 57, 189);
		// Draw progress bar
		progressBar.paint(gfx);
	}

	// =================================================================
	// Loading thread
	// =================================================================
	
	public void run() { 
		// Assets load in batches, each followed by a 10 percent advance and a 200 ms pause. Any
		// exception stops the remaining batches and leaves loaded false, so onKey never leaves
		// this screen.
		try {
			// Load menu image artwork
			imageLoader.load("dialogChef.png");
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("dialogPlayer.png");
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("wood.png");
			imageLoader.load("chef.png");
			imageLoader.load("junior.png");
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("panelScore.png");
			imageLoader.load("panelKeyboard.png");
			imageLoader.load("bgKeyboard0.png");
			imageLoader.load("bgKeyboard1.png");
			for(int i = 0; i < 5; i++) {
				imageLoader.load("button" + i + ".png");
			}			
			imageLoader.load("waroeng.png");			
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("emoGood.png");
			imageLoader.load("emoFailed.png");
			progressBar.advance(10);
			Thread.sleep(200);
			
			// Load menu image artwork
			imageLoader.load("dialogBox1.png");
			imageLoader.load("map.png");
			imageLoader.load("waroeng_small0.png");
			imageLoader.load("waroeng_small1.png");			
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("icoClock.png");
			imageLoader.load("icoStar.png");
			imageLoader.load("icoTong.png");
			imageLoader.load("icoMarah.png");
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("gameStatus.png");
			progressBar.advance(10);
			Thread.sleep(200);
			
			for(int i = 6; i < 8; i++) {
				imageLoader.load("help" + i + ".jpg");
			}		
			progressBar.advance(10);
			Thread.sleep(200);
			
			imageLoader.load("rujakCingur.jpg");
			imageLoader.load("sotoKudus.jpg");
			imageLoader.load("gudeg.jpg");
			imageLoader.load("batagor.jpg");
			
			imageLoader.load("arrow.png");
			imageLoader.load("arrow1.png");
			imageLoader.load("arrowSel.png");
			imageLoader.load("board.png");
			imageLoader.load("lalat.png");
			// Icons load last, through IconCache, just before the final advance.
			iconCache.loadIcons();			
			progressBar.advance(10);			
			
			loaded = true;
		} catch (Exception ioe) {
			ioe.printStackTrace();
		}
	}

}
