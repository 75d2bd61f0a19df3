/*
 * Shows the briefing dialog for the session's current level one page per fire press, then opens
 * GameScreen2 to start play. Level 1 has six pages (0–5) and the other levels four (0–3). onKey
 * advances step and switches screen after the last page, while paint picks the page from the level
 * and step, draws the chef or the player layout, writes its text in the bold font, and shows
 * ingredient icons from IconCache or cut-outs of the food sheet. getInstance reuses one instance
 * and restarts it at page 0 with fire locked.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class TutorialScreen extends GameScreen
{
  private static GameScreen instance;

  private ImageCache images;

  /**
   * Fetched once in the constructor; paint copies single regions from it on level 1 pages 4 and 5.
   */
  private Image foodSheet;
  private IconCache iconCache;
  private BitmapFont boldFont;
  private BitmapFont regularFont;
  /**
   * Zero-based page index within the current level's dialog.
   */
  private int step;
  /**
   * True from start and after each accepted press; only a call without the fire bit clears it, so
   * one press advances exactly one page.
   */
  private boolean advanceLocked;

  public static GameScreen getInstance(MainCanvas aGame)
  {
    if(instance == null)
      instance = new TutorialScreen(aGame);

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

  private TutorialScreen(MainCanvas aGame)
  {
    super(aGame);
    images = ImageCache.getInstance();
    iconCache = IconCache.getInstance();

    FontFactory fontFactory = FontFactory.getInstance();
    boldFont = fontFactory.getFont("fontsegoe14b");
    regularFont = fontFactory.getFont("fontsegoe14r");
    try
    {
      foodSheet = sharedData.getFoodSheet();
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }

  protected void start()
  {
    step = 0;

    // Locked at start so a fire press still held from the previous screen does not skip the first
    // page.
    advanceLocked = true;
  }

  public void onKey(int aKeyCode)
  {

    if((aKeyCode & GameCanvas.FIRE_PRESSED) != 0)
    {
      if(advanceLocked) return;

      // Level 1 trace: presses raise step to 1 through 5, showing each page, and the sixth press
      // makes step 6 and opens the game; on other levels the fourth press reaches 4.
      step++;
      if(game.getSession().getLevel() == 1){
        if(step >= 6) game.setScreen(GameScreen2.getInstance(game));
      }
      else{
        if(step >= 4) game.setScreen(GameScreen2.getInstance(game));
      }
      advanceLocked = true;
    }
    else
    {
      advanceLocked = false;
    }

  }

  /**
   * Chef layout: chef image on the right at x 160, dialog box at the origin, and the continue
   * prompt bottom left at y 224; page text is then written from x 7.
   */
  private void drawChefDialog(Graphics g)
  {
    images.draw(g,"dialogChef.png",160,0);
    images.draw(g,"dialogBox1.png",0,0);
    regularFont.drawString(g,"press ok to continue",7,224);
  }

  /**
   * Player layout: player image on the left at y 40, the box drawn through drawTransformed at x
   * 135, and the prompt at x 170; page text is written from x 178.
   */
  private void drawPlayerDialog(Graphics g)
  {
    images.draw(g,"dialogPlayer.png",0,40);
    images.drawTransformed(g,"dialogBox1.png",135,0);
    regularFont.drawString(g,"press ok to continue",170,224);
  }

  public void paint(Graphics g)
  {
    images.draw(g,"bg.jpg",0,0);

    // The level is read on each paint; a level outside 1 to 4 gets only the background.
    if(game.getSession().getLevel() == 1)
    {
      if(step == 0)
      {
        drawChefDialog(g);
        // Text lines step down 18 pixels (25, 43, 61 and so on).
        boldFont.drawString(g,"Now we have arrived",7,25);
        boldFont.drawString(g,"in the first region",7,43);
        boldFont.drawString(g,"East Java.",7,61);
        boldFont.drawString(g,"Your task is",7,79);
        boldFont.drawString(g,"serving visitor",7,97);
        boldFont.drawString(g,"order here.",7,115);
        boldFont.drawString(g,"Are you ready?",7,133);
      }
      else if(step == 1)
      {
        drawPlayerDialog(g);
        boldFont.drawString(g,"Ok. I am ready.",178,22);
        boldFont.drawString(g,"I will do",178,40);
        boldFont.drawString(g,"my best here.",178,58);
      }
      else if(step == 2)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Great.",7,24);
        boldFont.drawString(g,"The first menu is",7,42);
        boldFont.drawString(g,"Rujak Cingur.",7,60);
        images.draw(g,"rujakCingur.jpg",19,92);
      }
      else if(step == 3)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Rujak Cingur is one",7,28);
        boldFont.drawString(g,"of the traditional",7,46);
        boldFont.drawString(g,"food from Surabaya.",7,64);
        boldFont.drawString(g,"This food",7,82);
        boldFont.drawString(g,"consists of",7,100);

        // Anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4), so each icon's top-left corner lands
        // on the given point; icons sit in two columns at x 50 and 75, with rows 25 pixels apart,
        // and x 62 is used for a lone icon between the columns.
        g.drawImage(iconCache.getIcon(1),50,140,20);
        g.drawImage(iconCache.getIcon(2),75,140,20);
        g.drawImage(iconCache.getIcon(7),62,165,20);
      }
      else if(step == 4)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Remember, if you",7,28);
        boldFont.drawString(g,"took more food",7,46);
        boldFont.drawString(g,"ingredients, you",7,64);
        boldFont.drawString(g,"have to throw",7,82);
        boldFont.drawString(g,"them to bins.",7,100);

        // Copies the 31 by 30 region at (0, 65) of the food sheet, untransformed, to (62, 145).
        g.drawRegion(foodSheet,0,65,31,30,Sprite.TRANS_NONE,62,145,0);
      }
      else if(step == 5)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"One more, if the",7,28);
        boldFont.drawString(g,"food ingredients",7,46);
        boldFont.drawString(g,"were rot then",7,64);
        boldFont.drawString(g,"you have to took",7,82);
        boldFont.drawString(g,"again from the",7,100);
        boldFont.drawString(g,"food stuff barrel.",7,118);

        // Copies the 31 by 35 region at (64, 0) of the food sheet to (62, 165).
        g.drawRegion(foodSheet,64,0,31,35,Sprite.TRANS_NONE,62,165,0);
      }
    }//end level 1
    else if(game.getSession().getLevel() == 2)
    {
      // Levels 2 to 4 follow the same page pattern as level 1 but stop after page 3.
      if(step == 0)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Now we have arrived",7,25);
        boldFont.drawString(g,"in the second region",7,43);
        boldFont.drawString(g,"Central Java.",7,61);
        boldFont.drawString(g,"Your task is",7,79);
        boldFont.drawString(g,"serving visitor",7,97);
        boldFont.drawString(g,"order here.",7,115);
        boldFont.drawString(g,"Are you ready?",7,133);
      }
      else if(step == 1)
      {
        drawPlayerDialog(g);
        boldFont.drawString(g,"Ok. I am ready.",178,22);
        boldFont.drawString(g,"I will do",178,40);
        boldFont.drawString(g,"my best here.",178,58);
      }
      else if(step == 2)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Great.",7,24);
        boldFont.drawString(g,"The new menu is",7,42);
        boldFont.drawString(g,"Soto Kudus.",7,60);
        images.draw(g,"sotoKudus.jpg",19,92);
      }
      else if(step == 3)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Soto Kudus is one",7,28);
        boldFont.drawString(g,"of the traditional",7,46);
        boldFont.drawString(g,"food from Kudus.",7,64);
        boldFont.drawString(g,"This food",7,82);
        boldFont.drawString(g,"consists of",7,100);
        g.drawImage(iconCache.getIcon(1),50,140,20);
        g.drawImage(iconCache.getIcon(2),75,140,20);
        g.drawImage(iconCache.getIcon(5),50,165,20);
        g.drawImage(iconCache.getIcon(6),75,165,20);
      }
    }//end level 2
    else if(game.getSession().getLevel() == 3)
    {
      if(step == 0)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"We have arrived",7,25);
        boldFont.drawString(g,"in the new region",7,43);
        boldFont.drawString(g,"Yogyakarta.",7,61);
        boldFont.drawString(g,"Your task is",7,79);
        boldFont.drawString(g,"serving visitor",7,97);
        boldFont.drawString(g,"order here.",7,115);
        boldFont.drawString(g,"Are you ready?",7,133);
      }
      else if(step == 1)
      {
        drawPlayerDialog(g);
        boldFont.drawString(g,"Ok. I am ready.",178,22);
        boldFont.drawString(g,"I will do",178,40);
        boldFont.drawString(g,"my best here.",178,58);
      }
      else if(step == 2)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Great.",7,24);
        boldFont.drawString(g,"The new menu is",7,42);
        boldFont.drawString(g,"Gudeg.",7,60);
        images.draw(g,"gudeg.jpg",19,92);
      }
      else if(step == 3)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Gudeg is one of",7,28);
        boldFont.drawString(g,"the traditional",7,46);
        boldFont.drawString(g,"food from Yogyakarta.",7,64);
        boldFont.drawString(g,"This food",7,82);
        boldFont.drawString(g,"consists of",7,100);

        // Five icons: two rows across both columns, then the fifth alone at x 62 on row 190.
        g.drawImage(iconCache.getIcon(0),50,140,20);
        g.drawImage(iconCache.getIcon(1),75,140,20);
        g.drawImage(iconCache.getIcon(2),50,165,20);
        g.drawImage(iconCache.getIcon(3),75,165,20);
        g.drawImage(iconCache.getIcon(5),62,190,20);
      }
    }//end level 3
    else if(game.getSession().getLevel() == 4)
    {
      if(step == 0)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Finally we have",7,25);
        boldFont.drawString(g,"arrived in the last",7,43);
        boldFont.drawString(g,"region West Java.",7,61);
        boldFont.drawString(g,"Your task is",7,79);
        boldFont.drawString(g,"serving visitor",7,97);
        boldFont.drawString(g,"order here.",7,115);
        boldFont.drawString(g,"Are you ready?",7,133);
      }
      else if(step == 1)
      {
        drawPlayerDialog(g);
        boldFont.drawString(g,"Ok. I am ready.",178,22);
        boldFont.drawString(g,"I will do",178,40);
        boldFont.drawString(g,"my best here.",178,58);
      }
      else if(step == 2)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Superb.",7,24);
        boldFont.drawString(g,"The new menu is",7,42);
        boldFont.drawString(g,"Batagor.",7,60);
        images.draw(g,"batagor.jpg",19,92);
      }
      else if(step == 3)
      {
        drawChefDialog(g);
        boldFont.drawString(g,"Batagor is a very",7,28);
        boldFont.drawString(g,"well known food",7,46);
        boldFont.drawString(g,"from Bandung.",7,64);
        boldFont.drawString(g,"This food",7,82);
        boldFont.drawString(g,"consists of",7,100);
          
        // Six icons fill both columns over all three rows, 140, 165 and 190.
        g.drawImage(iconCache.getIcon(0),50,140,20);
        g.drawImage(iconCache.getIcon(1),75,140,20);
        g.drawImage(iconCache.getIcon(2),50,165,20);
        g.drawImage(iconCache.getIcon(3),75,165,20);
        g.drawImage(iconCache.getIcon(5),50,190,20);
        g.drawImage(iconCache.getIcon(7),75,190,20);

      }
    }//end level 4
  }

  /**
   * Reports true for any sprite without looking at it.
   */
  public boolean onCollision(Sprite aSprite)
  {
    return true;
  }
}
