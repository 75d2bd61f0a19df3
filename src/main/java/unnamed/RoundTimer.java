/*
 * Times how long one falling sprite waits and holds its order. startTimer draws a limit of 35–39
 * ticks multiplied by lane plus one, so lane 0 gives 35–39 and lane 2 gives 105–117; tick adds
 * one, isNearlyDone turns true six ticks before the limit, and reset clears the order, count and
 * flag and resets the owner.
 */
package unnamed;

import java.util.Random;

public final class RoundTimer
{
  private FallingSprite owner;
  private Ingredients order;
  private int threshold;
  private int waited;
  private boolean talkedTo;

  private static Random rand = new Random();

  public RoundTimer(FallingSprite owner)
  {
    this.owner = owner;
    order = new Ingredients();
    threshold = 0;
    waited = 0;
    this.talkedTo = false;
  }

  public void startTimer()
  {
    threshold = (35+rand.nextInt(5))*(owner.getLane()+1);
    waited = 0;
  }

  public void tick()
  {
    waited++;
  }

  public boolean isNearlyDone()
  {
    if(waited+6 >= threshold) return true;
    else return false;
  }

  public boolean isExpired()
  {
    if(waited >= threshold) return true;
    else return false;
  }

  public Ingredients getOrder()
  {
    return order;
  }

  public FallingSprite getOwner()
  {
    return owner;
  }

  public boolean isTalkedTo()
  {
    return talkedTo;
  }

  public void setTalkedTo(boolean b)
  {
    this.talkedTo = b;
  }

  public void reset()
  {
    order.clear();
    waited = 0;
    owner.reset();
    this.talkedTo = false;
  }

  public void lockOwner()
  {
    owner.setSuspended(true);
  }

  public void unlockOwner()
  {
    owner.setSuspended(false);
  }

}
