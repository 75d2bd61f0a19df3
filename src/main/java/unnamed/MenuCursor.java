/*
 * Tracks a cursor over thirteen cells numbered 0 to 12 and maps the current cell to screen
 * coordinates, a sprite transform and a facing direction. The move methods are hand-written
 * transition tables, several of which wrap; no move ever lands on cell 2, though the getters still
 * map it. Cells 0-5 face down, 6-8 right, 9-10 up and 11-12 left, and getTransform and
 * getDirection both encode this by range.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class MenuCursor
{
	private int state;	// index of the selected cell
	private final static int STATE_RESET = 0;

	public MenuCursor() 
	{
		state = STATE_RESET;
	}
	
	public final void moveUp()
	{
		if (state >= 0 && state <= 5)
		{
			// Example: from 3 the cursor drops to 2 and is bumped to 1; from 0 it goes to -1 and
			// wraps to 12.
			state--;
			if(state == 2) // this cell is not using, skip
				state--;

			// return to the bottom
			if(state < 0)
				state = 12;
		}
		else if(state >= 9 && state <= 12)
		{
			// Cells 9-12 climb upward in number, so 12 wraps to 0.
			state++;
			if(state > 12)
				state = STATE_RESET;
		}
		else if (state == 6)
			state = 12;
		else if (state >= 7 || state <= 8)
			state = 11;
	}

	public final void moveDown() 
	{
		if(state >= 0 && state <= 8)
		{
			// From 8 the cursor steps on to 9, crossing from the right-facing group into the
			// up-facing one.
			state++;
			if(state == 2) // this cell is not using, skip
				state++;
		}
		else if(state >= 9 && state <= 10)
			state--; 
		else if(state == 12)
			state = 6;
		else if(state == 11)
			state = 7;
	}

	public final void moveLeft()
	{
		if(state >= 0 && state <= 2)
			state = 10;
		else if(state >= 3 && state <= 5)
			state = 9;
		else if(state >= 6 && state <= 10)
			state++;
		else if(state >= 11 && state <= 12)
			state--;
	}

	public final void moveRight() 
	{
		if(state == 10)
			state = 0;
		else if(state == 9)
			state = 3;
		else if(state >= 6 && state <= 8)
			state--;
		else if((state >= 11 && state <= 12) || (state >= 0 && state <= 5))
		{
			state++;
			// 12 wraps to 0; from 1 the cursor lands on 2 and is bumped to 3.
			if(state > 12)  // wrap around
				state = 0;

			// not using the state #2
			if(state == 2)
				state++;
		}
	}

	public final int getState() 
	{
		return state;
	}
	
	// cursor position for the current cell
	public final int getX()
	{
		switch(state) {
		case 0:
			return Ingredients.slotX[6];
		case 1:
			return Ingredients.slotX[1];
		case 2:
			return Ingredients.slotX[1] + 32;
		case 3:
			return Ingredients.slotX[4];
		case 4:
			return Ingredients.slotX[7];
		case 5:
			return Ingredients.slotX[3];
		case 6:
			return 289;
		case 7:
			return Ingredients.slotX[2]- 5;
		case 8:
			return Ingredients.slotX[5] - 5;
		case 9:
			return Ingredients.slotX[0];
		case 10:
			return 196;
		case 11:
			return 121;
		case 12:
			return 89;
		}
		
		// Any state outside 0-12 returns -1.
		return -1;
	}
	
	public final int getY() 
	{
		switch(state) {
		case 0:
			// For cells 0-5 the cursor sits 20 pixels below the slot, while getTargetY returns the
			// slot itself.
			return Ingredients.slotY[6] + 20;
		case 1:
			return Ingredients.slotY[1] + 20;
		case 2:
			return Ingredients.slotY[1] + 20;
		case 3:
			return Ingredients.slotY[4] + 20;
		case 4:
			return Ingredients.slotY[7] + 20;
		case 5:
			return Ingredients.slotY[3] + 20;
		case 6:
			return 189;
		case 7:
			return Ingredients.slotY[2] + 15;
		case 8:
			return Ingredients.slotY[5];
		case 9:
			return Ingredients.slotY[0];
		case 10:
			return 83;
		case 11:
			return 107;
		case 12:
			return 176;
		}
		
		return -1;
	}
	
	public final int getTargetY()
	{
		switch(state) {
		case 0:
			return Ingredients.slotY[6];
		case 1:
			return Ingredients.slotY[1];
		case 2:
			return Ingredients.slotY[1];
		case 3:
			return Ingredients.slotY[4];
		case 4:
			return Ingredients.slotY[7];
		case 5:
			return Ingredients.slotY[3];
		case 6:
			return 174;
		case 7:
			return Ingredients.slotY[2];
		case 8:
			return Ingredients.slotY[5];
		case 9:
			return Ingredients.slotY[0];
		case 10:
			return 82;
		case 11:
			return 106;
		case 12:
			return 176;
		}
		
		return -1;	
	}

	// for attaching the object to cell
	public final int getTransform() 
	{
		if(state <= 5)
			return Sprite.TRANS_NONE;
		else if(state <= 8)
			return Sprite.TRANS_ROT270;
		else if(state <= 10)
			return Sprite.TRANS_ROT180;
		
		return Sprite.TRANS_ROT90;
	}

	public final int getDirection()
	{
		if(state <= 5)
			return GameCanvas.DOWN;
		else if(state <= 8)
			return GameCanvas.RIGHT;
		else if(state <= 10)
			return GameCanvas.UP;
		
		return GameCanvas.LEFT;
	}
}
