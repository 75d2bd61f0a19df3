/*
 * MIDlet lifecycle that creates the GameScreen once, runs its loop on a new thread and shows it.
 * exitMIDlet clears the display, stops the loop and notifies the platform.
 */
package games;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {
    private GameScreen canvas;
    private Thread gameThread;
    private javax.microedition.lcdui.Display display;

    public void initApp() {
    }
    
    public void startApp() {
        // The guard makes a later startApp reuse the existing screen and thread.
        if (canvas == null) {
            canvas = new GameScreen(this);
            gameThread = new Thread(canvas);
            gameThread.start();
            display = Display.getDisplay(this);
            display.setCurrent(canvas);
        }
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        // stop the game loop
        canvas.stop();
    }

    public void exitMIDlet() {
        Display d = Display.getDisplay(this);
        d.setCurrent(null);
        if (gameThread != null) {
            canvas.stop();
            gameThread = null;
        }
        destroyApp(true);
        notifyDestroyed();
    }
}
