/*
 * Title menu screen with two entries, new game and continue, drawn over the background art and
 * driven by key bitmasks. One shared instance is created on the first request, and start resets
 * the selection and key latches on every request. Fire on entry 0 starts a fresh session that
 * keeps the previous save slot and opens name entry; on entry 1 it opens the continue screen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenu extends GameScreen
{
	private ImageCache background;
	private int selection;
	
	// static member variables
	private static GameScreen instance;

	public static GameScreen getInstance(MainCanvas game)
	{
		if(instance == null)
			instance = new MainMenu(game);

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
	
	private BitmapFont selectedFont;
	private BitmapFont normalFont;

	// input management
	private boolean fireHeld;
	private boolean upHeld;
	private boolean downHeld;

	private MainMenu(MainCanvas game)
	{
		super(game);

		try
		{	
			FontFactory fontFactory = FontFactory.getInstance();
			normalFont = fontFactory.getFont("fontsegoe14w");
			selectedFont = fontFactory.getFont("fontsegoe14r");

			background = ImageCache.getInstance();

			SaveStore.getInstance();

		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	// resets the menu state each time the shared instance is requested
	protected final void start()
	{	
		selection = 0;
		// Starts latched so a fire key still held from the previous screen does not select at
		// once; the latch clears only when a bitmask arrives that matches none of the branches in
		// onKey.
		fireHeld = true;
		upHeld = false;
		downHeld = false;
	}
	
	public final void onKey(int bitmask) 
	{
		boolean landscape = isLandscape();

		// In portrait the right key acts as up, and in the next branch left acts as down.
		if(((bitmask & GameCanvas.UP_PRESSED) != 0 && landscape) || ((bitmask & GameCanvas.RIGHT_PRESSED) != 0 && !landscape)) // up key (right when not landscape)
		{
			if(upHeld)
				return;

			// With two entries, both directions just toggle between 0 and 1.
			if(selection > 0)
				selection--;
			else
				selection++;

			upHeld = true;
		}
		else if(((bitmask & GameCanvas.DOWN_PRESSED) != 0 && landscape) || ((bitmask & GameCanvas.LEFT_PRESSED) != 0 && !landscape)) // down key (left when not landscape)
		{
			if(downHeld)
				return;

			if(selection > 0)
				selection--;
			else
				selection++;

			downHeld = true;
		}
		else if((bitmask & GameCanvas.FIRE_PRESSED) != 0) // action key
		{
			if(fireHeld)
				return;

			if(selection == 0)	// new game
			{
				GameSession ses = new GameSession(null);
				ses.setSlot(this.game.getSession().getSlot()); // carry over the save slot of the current session
				this.game.setSession(ses);
				this.game.setScreen(NameEntryScreen.create(game));
			}
			else	// continue
				this.game.setScreen(ContinueScreen.getInstance(game));
		}
		else
		{
			fireHeld = false;
			upHeld = false;
			downHeld = false;
		}
	}

	// == RENDER ============================================================================================

	public final void paint(Graphics g)
	{
		background.draw(g, "bg.jpg", 0, 0);

		// Two wood plates 29 pixels apart, at y 124 and 153, sit behind the two labels.
		for(int i = 0, posY = 124, mesaY = 29 ; i < 2; i++, posY += mesaY)
			background.draw(g, "wood.png", 55, posY);

		background.draw(g, "logo.png", 21, 19);
		background.draw(g, "player.png", 217, 13);

		final int posX = 55, width = 132;

		if(selection == 0)
		{
			// Height 0 centers each label vertically on its y value; the selected entry uses the
			// other font.
			selectedFont.drawStringCentered(g, "new", posX, 134, width, 0);
			normalFont.drawStringCentered(g, "continue", posX, 164, width, 0);
		}
		else if(selection == 1)
		{
			normalFont.drawStringCentered(g, "new", posX, 134, width, 0);
			selectedFont.drawStringCentered(g, "continue", posX, 164, width, 0);
		}
	}

	// == UPDATE ============================================================================================

	public final boolean onCollision(Sprite playerSprite)
	{
		return true;
	}
}
