/*
 * Drives one sprite on a background thread that ticks every 100 ms and moves the sprite down 3
 * pixels per tick while it is active. Other threads steer it through the setters: start arms a
 * fall, setReturning picks the second mode, setSuspended pauses ticking without losing state, and
 * reset hides the sprite and clears the shared ControlLock. A fall ends on a collision reported by
 * the owner screen or at a lane-dependent floor, while a return ends only on a collision; both
 * clear the lock and deactivate the sprite.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

// moves a sprite down on its own thread
public final class FallingSprite implements Runnable
{
	private GameScreen owner;
	private Sprite sprite;
	// configurable
	private byte currentFrames, pendingFrames;
	private int frameSequence[];
	private int transform;
	private int returnFrames[];
	private int returnTransform;

	private boolean active;
	private boolean returning;
	private ControlLock controlLock;
	private int lane;
	private boolean suspended;

	public FallingSprite(GameScreen owner, Sprite falledSprite, ControlLock controlLock)
	{
		this.owner = owner;
		this.sprite = falledSprite;
		this.currentFrames = 6;
		this.pendingFrames = 6;
		this.active = false;
		this.returning = false;
		this.controlLock = controlLock;
		this.lane = 0;
		this.suspended = false;
	}

	//== CONTROL =======================================================================================

	public final void setFrames
	(
		int[] rawFrameSequence, int rawTransform,
		int[] expFrameSequence, int expTransform,
		int[] failedFrameSequence, int failTransform,
		int[] returnFrames, int returnTransform
	)
	{
		//--- raw falling animation
		this.frameSequence = rawFrameSequence;
		this.transform = rawTransform;

		//--- moving back
		this.returnFrames = returnFrames;
		this.returnTransform = returnTransform;
	}

	public final void unlock()
	{
		controlLock.setRunning(true);
	}

	public final void start()
	{
		this.active = true;
	}
	
	public final void setSuspended(boolean isSuspended)
	{
		this.suspended = isSuspended;
	}
	
	public final boolean isActive()
	{
		return active;
	}
	
	public final Sprite getSprite()
	{
		return sprite;
	}

	public final int getLane()
	{
		return lane;
	}

	public final void setLane(int lane)
	{
		this.lane = lane;
	}

	public final void setReturning(boolean returning)
	{
		this.returning = returning;
	}

	public final void reset()
	{
		returning = false;
		active = false;
		currentFrames = 5; 
		pendingFrames = 6;
		controlLock.setRunning(false);
		sprite.setVisible(false);
	} 

	// thread implementation
	public void run()
	{
		int stopPoint;

		while(true)
		{
			if(!suspended)
			{
				if(!returning)
				{
					//--- falling logic
					if(active)
					{
						pendingFrames = 6;

						if(pendingFrames == 6) 
						{
							if(currentFrames != pendingFrames)
							{
								sprite.setFrameSequence(frameSequence);
								sprite.setTransform(transform);
								currentFrames = pendingFrames;
							}

							// we stop right at the boundaries
							sprite.move(0, 3);
							// Each lane raises the floor by one sprite height: lane 2 with a
							// 20-pixel sprite stops at 178 - 40 = 138.
							stopPoint = 178 - lane * sprite.getHeight();
							if(owner.onCollision(sprite) || sprite.getY() >= stopPoint)
							{
								// Undoes the last step so the sprite rests just before the overlap
								// or floor, then switches to the return animation.
								sprite.move(0, -3);
								sprite.setFrameSequence(returnFrames);
								sprite.setTransform(returnTransform);
								active = false;
								pendingFrames = 5;
								currentFrames = pendingFrames;
								controlLock.setRunning(false);
								// Skips the sleep; on the next pass active is false, so the loop
								// just idles.
								continue;
							}
						}
					}
				}
				else if(active)
				{
					//-- moving back logic
					pendingFrames = 6;

					if(pendingFrames == 6) 
					{
						if(currentFrames != pendingFrames)
						{
							sprite.setFrameSequence(frameSequence);
							sprite.setTransform(transform);
							currentFrames = pendingFrames;
						}

						sprite.move(0, 3);

						if(owner.onCollision(sprite)) // hide the sprite once it hits something
						{
							sprite.setVisible(false);
							controlLock.setRunning(false);
							active = false;
							continue;
						}
					}
				}
			}

			try 
			{
				Thread.sleep(100);
			} 
			catch (InterruptedException ie)
			{
				// Interruption is only logged; the loop has no exit, so the thread keeps running
				// for the life of the program.
				ie.printStackTrace();
			}
		}
	}
}
