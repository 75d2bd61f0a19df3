/*
 * Asks whether the game should have sound, offering yes and no; fire sets the music player's mute
 * state from the choice and then opens the main menu either way. getInstance reuses one instance
 * and restarts it, putting the highlight on yes and locking fire until a key state matches none of
 * onKey's branches.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class SoundMenuScreen extends GameScreen
{
  private ImageCache images;
  private boolean upHeld, downHeld;
  private BitmapFont questionFont;
  private BitmapFont optionFont;
  private int selected;
  private boolean fireHeld;

  private static GameScreen instance;

  public static GameScreen getInstance(MainCanvas aGame)
  {
    if(instance == null)
      instance = new SoundMenuScreen(aGame);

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

  private SoundMenuScreen(MainCanvas aGame)
  {
    super(aGame);
    images = ImageCache.getInstance();

    FontFactory fontFactory = FontFactory.getInstance();
    questionFont = fontFactory.getFont("fontsegoe14w");
    optionFont = fontFactory.getFont("fontsegoe14r");
  }

  protected void start()
  {
    selected = 0;
    fireHeld = true;
  }

  public void onKey(int aKeyCode)
  {
    // the direction keys swap roles when the screen is not upright
    boolean landscape = isLandscape();

    if(((aKeyCode & GameCanvas.LEFT_PRESSED) != 0 && landscape)
       || ((aKeyCode & GameCanvas.UP_PRESSED) != 0 && !landscape))
    {
      if(upHeld) return;
      else{
        // Selection stays within 0 (yes) and 1 (no), without wraparound.
        if(selected > 0) selected--;
        upHeld = true;
      }
    }
    else if(((aKeyCode & GameCanvas.RIGHT_PRESSED) != 0 && landscape)
            || ((aKeyCode & GameCanvas.DOWN_PRESSED) != 0  && !landscape))
    {
      if(downHeld) return;
      else{
        if(selected <= 0) selected++;
        downHeld = true;
      }
    }
    else if((aKeyCode & GameCanvas.FIRE_PRESSED) != 0)
    {
      if(fireHeld) return;

      // Mute is set before the main menu is opened, because MainMenuScreen.getInstance starts its
      // music right away.
      if(selected == 0) {
        MusicPlayer.getInstance().setMuted(false);
      }
      else if(selected == 1){
        MusicPlayer.getInstance().setMuted(true);
      }
      game.setScreen(MainMenuScreen.getInstance(game));
    }
    else
    {
      // With no recognised key, fire and both direction flags unlock, so each press acts once.
      fireHeld = false;
      upHeld = downHeld = false;
    }
  }

  public boolean onCollision(Sprite aSprite)
  {
    return true;
  }
  public void paint(Graphics g)
  {
    images.draw(g,"bg.jpg",0,0);
    images.draw(g,"logo.png",21,19);
    images.draw(g,"player.png",217,13);
    questionFont.drawStringCentered(g,"do you want game sound?",0,150,220,20);

    // The chosen option is drawn with optionFont and the other with questionFont; yes sits at x 76
    // and no at x 106 on row 170.
    if(selected == 0)
    {
      optionFont.drawString(g,"yes",76,170);
      questionFont.drawString(g,"no",106,170);
    }
    else if(selected == 1)
    {
      questionFont.drawString(g,"yes",76,170);
      optionFont.drawString(g,"no",106,170);
    }
  }
}
