/*
 * On each run, once enabled, advances the level clock and then, if a queue is set, has it process,
 * holding each object's monitor while it is used. Nothing happens until setEnabled(true) is
 * called.
 */
package unnamed;

import java.util.TimerTask;

public final class TickTask2 extends TimerTask
{
  private LevelTimer clock;
  private boolean enabled;
  private VisitorQueue callback;

  public TickTask2(LevelTimer clock)
  {
    this.clock = clock;
    enabled = false;
  }

  public void run()
  {
    if(enabled)
    {
      synchronized(clock)
      {
        clock.tick();
      }

      if(callback != null)
      {
        synchronized(callback)
        {
          callback.process();
        }
      }
    }
  }

  public void setEnabled(boolean newEnabled)
  {
    enabled = newEnabled;
  }

  public void setCallback(VisitorQueue value)
  {
    callback = value;
  }
}
