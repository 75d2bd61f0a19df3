/*
 * Closing story screen shown in three steps: two speech panels with fixed lines of text, then a
 * map with four outlet markers and a continue plate. The fire key advances one step per press and
 * is latched, so holding it counts once. Once the step reaches 3, the next key event of any kind
 * switches to the score upload screen. One shared instance is built on the first request, and
 * start rewinds it to step 0 on each request.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class TrainingDialog  extends GameScreen
{
	// static member variables
	private static GameScreen instance;

	public static GameScreen getInstance(MainCanvas game)
	{
		if(instance == null)
			instance = new TrainingDialog(game);

		try 
		{
			instance.start();
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
		}

		return instance;
	}
	
	private ImageCache background;
	private BitmapFont titleFont;
	private BitmapFont bodyFont;
	
	private int step;
	// input management
	private boolean advanceHeld;

	// outlet markers on the map
	private int[] mapX = { 210, 163, 161, 115 };
	private int[] mapY = {  93,  80, 117,  86 };

	private TrainingDialog(MainCanvas game)
	{
		super(game);

		background = ImageCache.getInstance();
		FontFactory fontFactory = FontFactory.getInstance();
		titleFont = fontFactory.getFont("fontsegoe14b");
		bodyFont = fontFactory.getFont("fontsegoe14r");
	}
	
	// resets the dialog state each time the shared instance is requested
	protected final void start()
	{	
		step = 0;
		// Starts latched, so a fire press carried over from the previous screen must be released
		// before it can advance the dialog.
		advanceHeld = true;
	}
	
	public final void onKey(int bitmask) 
	{
		// This is checked before the key is read, so after the third press any later onKey call,
		// even with no keys down, leaves the screen.
		if(step == 3)
		{
			game.setScreen(ScoreUploadScreen.getInstance(game));
			return;
		}

		if((bitmask & GameCanvas.FIRE_PRESSED) != 0) // fire key
		{
			if(advanceHeld)
				return;

			step++;
			advanceHeld = true;
		}
		else
			advanceHeld = false;
	}

	// == RENDER ============================================================================================

	public final void paint(Graphics g)
	{
		background.draw(g, "bg.jpg", 0, 0);

		if(step == 0)
		{
			background.draw(g, "dialogChef.png", 160, 0);
			background.draw(g, "dialogBox1.png", 0, 0);

			// render the message
			bodyFont.drawString(g, "press ok to continue", 7, 224);
			// Each line is a separate drawString call 18 pixels below the previous one, because
			// drawString does not wrap text.
			titleFont.drawString(g, "Our training has", 9, 28);
			titleFont.drawString(g, "ended and I", 7, 46);
			titleFont.drawString(g, "think it is", 7, 64);
			titleFont.drawString(g, "enough for you", 7, 82);
			titleFont.drawString(g, "to manage", 7, 100);
			titleFont.drawString(g, "Waroeng Ekspres", 7, 118);
			titleFont.drawString(g, "well.", 7, 136);
			titleFont.drawString(g, "Good luck!", 7, 154);
			titleFont.drawString(g, "Hohoho...", 7, 172);
		}
		else if(step == 1)
		{
			background.draw(g, "dialogPlayer.png", 0, 40);
			// The second panel reuses the first box image, drawn transformed and shifted right,
			// with the text column moved to x 178.
			background.drawTransformed(g, "dialogBox1.png", 135, 0);

			// render the message
			bodyFont.drawString(g, "press ok to continue", 170, 224);
			titleFont.drawString(g, "Thanks grandpa", 178, 22);
			titleFont.drawString(g, "for the training.", 178, 40);
			titleFont.drawString(g, "Right now I", 178, 58);
			titleFont.drawString(g, "feel quite ready", 178, 76);
			titleFont.drawString(g, "to manage Waroeng", 178, 94);
			titleFont.drawString(g, "Ekspres outlets", 178, 112);
			titleFont.drawString(g, "and to make", 178, 130);
			titleFont.drawString(g, "Waroeng Ekspres", 178, 148);
			titleFont.drawString(g, "into a successful", 178, 166);
			titleFont.drawString(g, "culinary business.", 178, 184);
		}
		else if(step == 2)
		{
			background.draw(g, "bg.jpg", 0, 0);
			background.draw(g, "map.png", 61, 30);
			background.draw(g, "junior.png", 3, 0);

			final int posX = 117, posY = 206, width = 132;
			background.draw(g, "wood.png", posX, posY);
			// Height 0 centers the label vertically on posY + 10, inside the wood plate drawn at
			// posY.
			bodyFont.drawStringCentered(g, "continue", posX, posY + 10, width, 0);

			// draw the outlet markers
			for(int i = 0; i < 4; i++)
				background.draw(g, "waroeng_small1.png", mapX[i], mapY[i]);
		}
	}
	
	// == UPDATE ============================================================================================

	public final boolean onCollision(Sprite playerSprite)
	{
		return true;
	}

}
