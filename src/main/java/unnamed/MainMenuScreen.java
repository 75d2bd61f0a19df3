/*
 * Runs the main menu: five labelled entries, a highlight moved by the direction keys, and fire to
 * open the highlighted entry's screen or exit the game. One shared instance is built on first use,
 * and every getInstance call restarts it, which puts the highlight back on the first entry, starts
 * the menu music and locks fire. onKey keeps the highlight index in 0–4 with wraparound and hands
 * the chosen screen to game.setScreen, while paint redraws the whole menu from that index.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class MainMenuScreen extends GameScreen
{
  private ImageCache images;
  private BitmapFont plainFont;
  private BitmapFont highlightFont;
  /**
   * Highlighted entry index, 0 play game through 4 exit, matching the order of the fire branches
   * in onKey and of the label blocks in paint.
   */
  private int selected;
  /**
   * Edge flags: each stays true while its key is held, so one press moves or fires only once; all
   * three clear on a key state that matches none of onKey's branches.
   */
  private boolean upHeld, downHeld, selectLocked;

  private static GameScreen instance;

  /**
   * Runs start on every call, so coming back to the menu from another screen resets it even though
   * the object is reused.
   */
  public static GameScreen getInstance(MainCanvas aGame)
  {
    if(instance == null)
      instance = new MainMenuScreen(aGame);

    try
    {
      instance.start();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
    return instance;
  }

  private MainMenuScreen(MainCanvas aGame)
  {
    super(aGame);

    try
    {
      FontFactory fontFactory = FontFactory.getInstance();
      plainFont = fontFactory.getFont("fontsegoe14w");
      highlightFont = fontFactory.getFont("fontsegoe14r");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  protected void start()
  {
    selected = 0;
    MusicPlayer.getInstance().play("/sounds/rekayorek.mid");
    images = ImageCache.getInstance();
    
    upHeld = false;
    downHeld = false;
    // Fire stays ignored until onKey sees a key state matching none of its branches, so a fire
    // press still held from the previous screen cannot pick an entry.
    selectLocked = true;
  }

  public void onKey(int aKeyCode)
  {
    // the direction keys swap roles when the screen is not upright
    boolean landscape = isLandscape();

    if(((aKeyCode & GameCanvas.UP_PRESSED) != 0 && landscape)
       || ((aKeyCode & GameCanvas.RIGHT_PRESSED) != 0 && !landscape))
    {
      if(upHeld) return;
      else{
        // Moving up from 0 gives -1, which is wrapped to 4, the exit entry.
        if(selected >= 0) selected--;
        if(selected == -1) selected = 4;
        upHeld = true;
      }
    }
    else if(((aKeyCode & GameCanvas.DOWN_PRESSED) != 0 && landscape)
            || ((aKeyCode & GameCanvas.LEFT_PRESSED) != 0 && !landscape))
    {
      if(downHeld) return;
      else{
        // Moving down from 4 gives 5, which wraps to 0.
        if(selected < 5) selected++;
        if(selected == 5) selected = 0;
        downHeld = true;
      }
    }
    else if((aKeyCode & GameCanvas.FIRE_PRESSED) != 0)
    {
      if(selectLocked) return;
      if(selected == 0) {
        game.setScreen(SaveSlotScreen.getInstance(game));
      }
      else if(selected == 1){
        game.setScreen(HighscoreScreen.create(game));
      }
      else if(selected == 2){
        game.setScreen(HelpScreen.getInstance(game));
      }
      else if(selected == 3){
        game.setScreen(AboutScreen.getInstance(game));
      }
      else if(selected == 4){
        game.exit();
      }
    }
    else
    {
      upHeld = downHeld = selectLocked = false;
    }
  }
    
    
  public void paint(Graphics g)
  {
    // Planks start at y 95 and step 29 pixels (95, 124, 153, 182, 211); each label below is drawn
    // one pixel lower than its plank.
    int y = 82+13;
    images.draw(g,"bg.jpg",0,0);
    for(int i=0;i<5; i++)
    {
      images.draw(g,"wood.png",55,y);
      y += 29;
    }
    images.draw(g,"logo.png",21,19);
    images.draw(g,"player.png",217,13);

    if(selected == 0)
    {
      highlightFont.drawString(g,"play game",83,96);
      plainFont.drawString(g,"highscores",87,125);
      plainFont.drawString(g,"help",108,154);
      plainFont.drawString(g,"about",102,183);
      plainFont.drawString(g,"exit",108,212);
    }
    else if(selected == 1)
    {
      plainFont.drawString(g,"play game",80,96);
      highlightFont.drawString(g,"highscores",87,125);
      plainFont.drawString(g,"help",108,154);
      plainFont.drawString(g,"about",102,183);
      plainFont.drawString(g,"exit",108,212);
    }
    else if(selected == 2)
    {
      plainFont.drawString(g,"play game",80,96);
      plainFont.drawString(g,"highscores",87,125);
      highlightFont.drawString(g,"help",108,154);
      plainFont.drawString(g,"about",102,183);
      plainFont.drawString(g,"exit",108,212);
    }
    else if(selected == 3)
    {
      plainFont.drawString(g,"play game",80,96);
      plainFont.drawString(g,"highscores",87,125);
      plainFont.drawString(g,"help",108,154);
      highlightFont.drawString(g,"about",102,183);
      plainFont.drawString(g,"exit",108,212);
    }
    else if(selected == 4)
    {
      plainFont.drawString(g,"play game",80,96);
      plainFont.drawString(g,"highscores",87,125);
      plainFont.drawString(g,"help",108,154);
      plainFont.drawString(g,"about",102,183);
      highlightFont.drawString(g,"exit",108,212);
    }
  }

  public boolean onCollision(Sprite aSprite)
  {
    return true;
  }
}
