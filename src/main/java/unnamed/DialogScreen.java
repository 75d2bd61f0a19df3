/*
 * Shows a five-step intro conversation between the chef and the player on the shared background,
 * advancing one step per fire press and then handing off to the next screen by level. getInstance
 * builds the single instance once and restarts it on every call, so the dialog begins at step 0
 * each time. onKey moves dialogStep forward, and paint picks the portrait layout and the text for
 * the current step.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class DialogScreen
extends GameScreen {
	private ImageCache imageLoader;
	private BitmapFont boldFont;
	private BitmapFont regularFont;
	private int dialogStep;
	private boolean keyHandled;
	
	private static GameScreen instance = null;
	public static GameScreen getInstance(MainCanvas game) {
		if(instance == null) {
			instance = new DialogScreen(game);
		}
		try {
			instance.start();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	private DialogScreen(MainCanvas game) {
		super(game);
		
		IconCache.getInstance();
		imageLoader = ImageCache.getInstance();
		
		FontFactory fontCache = FontFactory.getInstance();
		boldFont = fontCache.getFont("fontsegoe14b");
		regularFont = fontCache.getFont("fontsegoe14r");
	}

	/**
	 * keyHandled starts true so that a fire key already held when the screen appears does not
	 * count as a press. A key state without the fire bit must arrive first.
	 */
	protected void start() {
		dialogStep = 0;
		keyHandled = true;
	}
	
	public void onKey(int keyCode) {
		
		// keyCode is tested as a key-state bit mask, so this acts on the press edge. After a
		// counted press, keyHandled stays true until a state without fire clears it, so holding
		// fire advances only one step.
		if((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
			if(keyHandled) {
				return;
			}

			dialogStep++;
			if(this.game.getSession().getLevel() == 1) {
				// Steps 0 to 4 are shown, so the fifth counted press leaves the dialog when it
				// makes the step 5. Level 1 goes to ContinueScreen, and levels 2 and 3 go to
				// GameScreen2.
				if(dialogStep >= 5) {
					game.setScreen(
						ContinueScreen.getInstance(game));
				}
			} else if(this.game.getSession().getLevel() == 2 
			|| this.game.getSession().getLevel() == 3) {
				if(dialogStep >= 5) {	
					game.setScreen(			
						GameScreen2.getInstance(game));
				}
			}
			
			keyHandled = true;
		} else {
			keyHandled = false;
		}
	}

	/**
	 * Chef layout: the portrait sits at the right (x 160) and the text box at the left, so chef
	 * lines start at x 7.
	 */
	private void drawChefDialog(Graphics g) {
		imageLoader.draw(g, "dialogChef.png", 160, 0);
		imageLoader.draw(g, "dialogBox1.png", 0, 0);
		
		regularFont.drawString(g, "press ok to continue", 7, 224);
	}
	
	/**
	 * Player layout: the portrait sits at the left and the box is drawn through drawTransformed at
	 * x 135, so player lines start at x 178.
	 */
	private void drawPlayerDialog(Graphics g) {
		imageLoader.draw(g, "dialogPlayer.png", 0, 40);
		imageLoader.drawTransformed(g, "dialogBox1.png", 135, 0);
		
		regularFont.drawString(g, "press ok to continue", 170, 224);
	}

	public void paint(Graphics gfx) {
		imageLoader.draw(gfx, "bg.jpg", 0, 0);
		
		// Even steps are the chef speaking and odd steps are the player, with lines set 18 pixels
		// apart.
		if(dialogStep == 0) {
			drawChefDialog(gfx);
			boldFont.drawString(gfx, "Hello, welcome.", 7, 28);
			boldFont.drawString(gfx, "What is your purpose?", 7, 46);
			boldFont.drawString(gfx, "Have you already", 7, 64);			
			boldFont.drawString(gfx, "been trained by", 7, 82);
			boldFont.drawString(gfx, "me here?", 7, 100);
			boldFont.drawString(gfx, "Hohoho...", 7, 118);
			boldFont.drawString(gfx, "What is your", 7, 136);
			boldFont.drawString(gfx, "intention for", 7, 154);
			boldFont.drawString(gfx, "coming? Hohoho...", 7, 172);
		} else if(dialogStep == 1) {
			drawPlayerDialog(gfx);
			boldFont.drawString(gfx, "Hello, that's right.", 178, 22);
			boldFont.drawString(gfx, "I want to open", 178, 40);
			boldFont.drawString(gfx, "several Waroeng", 178, 58);
			boldFont.drawString(gfx, "Ekspres outlets in", 178, 76);
			boldFont.drawString(gfx, "Java and I want", 178, 94);
			boldFont.drawString(gfx, "to be trained", 178, 112);
			boldFont.drawString(gfx, "again by you", 178, 130);
			boldFont.drawString(gfx, "in order to", 178, 148);
			boldFont.drawString(gfx, "fulfil my dream.", 178, 166);
		} else if(dialogStep == 2) {
			drawChefDialog(gfx);
			boldFont.drawString(gfx, "Good, I like", 7, 25);
			boldFont.drawString(gfx, "your spirit and", 7, 43);
			boldFont.drawString(gfx, "I promise I will", 7, 61);
			boldFont.drawString(gfx, "train you to", 7, 79);
			boldFont.drawString(gfx, "open Waroeng", 7, 97);
			boldFont.drawString(gfx, "Ekspres outlets", 7, 115);
			boldFont.drawString(gfx, "in other region.", 7, 133);
			boldFont.drawString(gfx, "Let's go to a", 7, 151);
			boldFont.drawString(gfx, "region in Java.", 7, 169);
			boldFont.drawString(gfx, "Are you ready?", 7, 187);
		} else if(dialogStep == 3) {
			drawPlayerDialog(gfx);
			boldFont.drawString(gfx, "Okay. I am ready.", 178, 22);
			boldFont.drawString(gfx, "I will", 178, 40);
			boldFont.drawString(gfx, "follow all of", 178, 58);
			boldFont.drawString(gfx, "your trainings.", 178, 76);
			boldFont.drawString(gfx, "I hope that I", 178, 94);
			boldFont.drawString(gfx, "can get more", 178, 112);
			boldFont.drawString(gfx, "experience to", 178, 130);
			boldFont.drawString(gfx, "open a succesful", 178, 148);
			boldFont.drawString(gfx, "Waroeng Ekspres", 178, 166);
			boldFont.drawString(gfx, "outlets in several", 178, 184);
			boldFont.drawString(gfx, "regions in Java.", 178, 202);
		} else if(dialogStep == 4) {
			drawChefDialog(gfx);
			boldFont.drawString(gfx, "Good. Your task", 7, 28);
			boldFont.drawString(gfx, "is to serve", 7, 46);
			boldFont.drawString(gfx, "all orders of", 7, 64);
			boldFont.drawString(gfx, "visitors quickly", 7, 82);
			boldFont.drawString(gfx, "and accurately in", 7, 100);
			boldFont.drawString(gfx, "each region of", 7, 118);
			boldFont.drawString(gfx, "Java island which.", 7, 136);
			boldFont.drawString(gfx, "we will visit.", 7, 154);
			boldFont.drawString(gfx, "Let's get started!", 7, 172);
		}
	}
	
	public boolean onCollision(Sprite spriteWith) {
		return true;
	}

}
