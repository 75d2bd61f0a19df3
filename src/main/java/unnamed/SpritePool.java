package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

/**
 * pickRandom removes the item it returns, so callers must add it back for it to be picked again.
 */
public final class SpritePool
{
	private Vector items;
	
	public SpritePool()
	{
		items = new Vector();
	}

	public final void add(RoundTimer ir)
	{
		if(ir == null)
			return;
		
		items.addElement(ir);
	}
	
	// == ACCESSORS =======================================================================================
	
	public final RoundTimer pickRandom()
	{
		int len;
		
		// picks a random item whose sprite is hidden and inactive, and removes it from the pool
		if((len = items.size()) == 0)
			return null;
		
		Random r = new Random();
		
		RoundTimer ir = null;
		Sprite sprite = null;
		// Starts at a random index and scans with wraparound, so each item is tried once; for
		// example, len 4 from 2 checks 2, 3, 0, 1.
		int index = r.nextInt(len);
		int tried = 0;
		while (true) 
		{
			ir = (RoundTimer) items.elementAt(index);
			sprite = ir.getOwner().getSprite();
			if(!sprite.isVisible() && !ir.getOwner().isActive()) // gotcha!
			{
				items.removeElement(ir);
				break;
			}
			else if(++tried == len)// no other found
				return null;
			index = (index + 1) % len;
		}
		
		return ir;
	}
	
	public final Vector getItems()
	{
		return items;
	}
}
