package unnamed;

/**
 * Interface for MIDlet to get graphics and other game events. 
 */
public interface GameListener
{
  /**
   * Open up high score list
   */
  public void onEvent(HighscoreList hl);
  
  /**
   * Close high score list, escape from menu
   */
  public void onClose();
}
