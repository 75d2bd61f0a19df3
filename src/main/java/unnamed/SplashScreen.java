/*
 * Startup screen that shows splash.png centered on a black 320x240 frame and counts onKey calls as
 * its timer. When the count passes its limit, it switches to the loading screen and drops the
 * image from the cache.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * Splash screen shown at startup.
 *
 */
public final class SplashScreen extends GameScreen {
    private static GameScreen instance;
    private ImageCache images;
    private int elapsed;

    public static GameScreen getInstance(MainCanvas canvas) {
        if (instance == null) {
            instance = new SplashScreen(canvas);
        }
        try {
            // restart this screen on each access
            instance.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    private SplashScreen(MainCanvas canvas) {
        super(canvas);
        this.images = ImageCache.getInstance();
        try {
            images.load("splash.png");
        }catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    protected final void start(){
        this.elapsed = 0;
    }
    
    /**
     * Advances the splash timer and moves on to the loading screen when it runs out.
     *
     * @param keyCode
     */
    public final void onKey(int keyCode) {
        // elapsed rises by 5 per call and is checked before the addition, so the switch happens on
        // the 42nd call, when elapsed is 205.
        if (this.elapsed > 200) {
            game.setScreen(LoadingScreen.getInstance(game));
            images.release("splash.png");
            System.gc();
        }

        this.elapsed += 5;
    }
    
    public final boolean onCollision(final Sprite s) {
        return true;
    }
    
    public final void paint(final Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 320, 240);
        
        int x =  (images.get("splash.png").getWidth());
        int y =  (images.get("splash.png").getHeight());

        // Centers the image: for example, a 200x100 splash is drawn at 60, 70.
        images.draw(g, "splash.png", 160-x/2, 120-y/2);
    }
}
