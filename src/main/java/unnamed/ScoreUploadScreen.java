/*
 * Shows the session's score with two buttons, upload and ok: upload sends the session name and
 * score through HighscoreUploader, and ok returns to the main menu. The one shared instance is
 * restarted by each getInstance call, which clears the selection and the upload outcome and turns
 * the current score into text once, so paint does not format it every frame. paint then reports
 * the outcome kept in result.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class ScoreUploadScreen extends GameScreen
{
  private static GameScreen instance;

  private ImageCache images;
  private BitmapFont whiteFont;
  private BitmapFont regularFont;
  private BitmapFont scoreFont;
  private int selected;
  private String scoreText;
  private boolean fireHeld, upHeld, downHeld;
  /**
   * Upload outcome shown by paint: 0 not tried, 1 uploaded, 2 failed.
   */
  private byte result;

  public static GameScreen getInstance(MainCanvas aGame)
  {
    if(instance == null)
      instance = new ScoreUploadScreen(aGame);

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

  private ScoreUploadScreen(MainCanvas aGame)
  {
    super(aGame);
    images = ImageCache.getInstance();

    FontFactory fontFactory = FontFactory.getInstance();
    regularFont = fontFactory.getFont("fontsegoe14r");
    whiteFont = fontFactory.getFont("fontsegoe14w");

    try
    {
      scoreFont = new BitmapFont();
      scoreFont.loadDigits("fontsegoenum48w");
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  protected void start()
  {
    selected = 0;
    result = 0;
    scoreText = Integer.toString(game.getSession().getScore());
    // Starts locked so the fire press that opened this screen is not taken as an upload; it
    // unlocks once a key state matches none of onKey's branches.
    fireHeld = true;
    upHeld = false;
    downHeld = false;
  }

  public void onKey(int aKeyCode)
  {
    // the direction keys swap roles when the screen is not upright
    boolean landscape = isLandscape();

    if(((aKeyCode & GameCanvas.LEFT_PRESSED) != 0 && landscape)
       || ((aKeyCode & GameCanvas.UP_PRESSED) != 0 && !landscape))
    {
      if(upHeld) return;
      else
      {
        // Selection is clamped to 0 (upload) and 1 (ok), with no wraparound.
        if(selected > 0) selected--;
        upHeld = true;
      }
    }
    else if(((aKeyCode & GameCanvas.RIGHT_PRESSED) != 0 && landscape)
            || ((aKeyCode & GameCanvas.DOWN_PRESSED) != 0 && !landscape))
    {
      if(downHeld) return;
      else
      {
        if(selected <= 0) selected++;
        downHeld = true;
      }
    }
    else if((aKeyCode & GameCanvas.FIRE_PRESSED) != 0)
    {
      if(fireHeld) return;
      else
      {
        // After a success further uploads are skipped, but after a failure (result 2) another
        // press tries again.
        if(selected == 0 && result != 1)
        {
          boolean uploaded = HighscoreUploader.getInstance().uploadScore(game.getSession().
            getName(),game.getSession().getScore());
          if(uploaded) result = 1;
          else result = 2;
        }
        else if(selected == 1)
        {
          game.setScreen(MainMenuScreen.getInstance(game));
        }
        // Locks fire after either action so holding the key does not repeat the upload on every
        // call.
        fireHeld = true;
      }
    }
    else
    {
      fireHeld =  upHeld = downHeld = false;
    }
  }

  public void paint(Graphics g)
  {
    images.draw(g,"bg.jpg",0,0);
    images.draw(g,"junior.png",3,0);

    images.draw(g,"panelScore.png",97,11);
    // Two buttons, at x 97 and at x 210 (97 plus 113).
    int x = 7+90;
    for(int i=0; i<2; i++)
    {
      images.draw(g, "button0.png", x, 209);
      x += 100+13;
    }
    // The score and the status lines below pass the same x argument 94 and the same 218 argument,
    // so they are centred alike.
    scoreFont.drawNumberCentered(g, scoreText, 4+90, 80+10, 228-10, 0);


    if(selected == 0)
    {
      regularFont.drawString(g,"upload",123,210);
      whiteFont.drawString(g,"ok",251,210);
    }
    else if(selected == 1)
    {
      whiteFont.drawString(g,"upload",123,210);
      regularFont.drawString(g,"ok",251,210);
    }

    if(result == 1)
    {
      whiteFont.drawStringCentered(g,"your score have",4+90,120+10,228-10,0);
      whiteFont.drawStringCentered(g,"been uploaded",4+90,138+10,228-10,0);
    }
    else if(result == 2)
    {
      whiteFont.drawStringCentered(g,"connection failed",4+90,120+10,228-10,0);
    }
    else
    {
      whiteFont.drawStringCentered(g,"your score have not",4+90,120+10,228-10,0);
      whiteFont.drawStringCentered(g,"been uploaded",4+90,138+10,228-10,0);
    }
  }

  public boolean onCollision(Sprite aSprite)
  {
    return true;
  }
}
