package unnamed;

import java.util.Random;

public final class RoundTimer
{
  private FallingSprite owner;
  private Ingredients counter;
  private int threshold;
  private int timeRemaining;
  private boolean paused;

  private static Random rand = new Random();

  public RoundTimer(FallingSprite owner)
  {
    this.owner = owner;
    counter = new Ingredients();
    threshold = 0;
    timeRemaining = 0;
    this.paused = false;
  }

  public void startTimer()
  {
    threshold = (35+rand.nextInt(5))*(owner.getLane()+1);
    timeRemaining = 0;
  }

  public void tick()
  {
    timeRemaining++;
  }

  public boolean isNearlyDone()
  {
    if(timeRemaining+6 >= threshold) return true;
    else return false;
  }

  public boolean isExpired()
  {
    if(timeRemaining >= threshold) return true;
    else return false;
  }

  public Ingredients getCounter()
  {
    return counter;
  }

  public FallingSprite getOwner()
  {
    return owner;
  }

  public boolean isPaused()
  {
    return paused;
  }

  public void setPaused(boolean b)
  {
    this.paused = b;
  }

  public void reset()
  {
    counter.clear();
    timeRemaining = 0;
    owner.reset();
    this.paused = false;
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
