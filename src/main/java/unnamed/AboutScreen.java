/*
 * About screen with two buttons, back and visit us, chosen with the directional keys and triggered
 * with fire. One shared instance is built on the first getInstance call, and start() resets its
 * selection and latches on every call. onKey receives a key-state bitmask and uses latch flags so
 * that a held key acts only once. paint marks the selection by drawing that caption in the regular
 * font and the other in white.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shows information about the game.
 *
 */
public final class AboutScreen extends GameScreen {
    private static GameScreen instance;
    private ImageCache images;
    private BitmapFont fontRegular;
    private BitmapFont fontWhite;
    private int selected;
    private byte linkError;
    private boolean fireLatch;
    private boolean downLatch;
    private boolean upLatch;

    public static GameScreen getInstance(MainCanvas canvas) {
        if (instance == null) {
            instance = new AboutScreen(canvas);
        }
        try {
            instance.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    private AboutScreen(MainCanvas canvas) {
        super(canvas);
        this.images = ImageCache.getInstance();
        FontFactory fonts = FontFactory.getInstance();
        this.fontWhite = fonts.getFont("fontsegoe14w");
        this.fontRegular = fonts.getFont("fontsegoe14r");

    }

	protected final void start(){
        this.selected = 0;
        this.linkError = 0;
        // fireLatch starts set, so a fire press still held from the previous screen is ignored
        // until all keys are released.
        this.fireLatch = true;
        this.downLatch = this.upLatch = false;
    }

    /**
     * Selects "back" or "visit us" and activates it on fire.
     *
     * @param keyCode
     */
    public final void onKey(int keyCode) {
        boolean landscape = isLandscape();
        // Axes depend on orientation: left and right move the selection in landscape, up and down
        // otherwise. selected stays within 0..1 because it drops only above 0 and rises only at 0
        // or below.
        if ((keyCode & GameCanvas.LEFT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.UP_PRESSED) != 0 && !landscape) {
            if (upLatch) {
                return;
            }
            if (this.selected > 0) {
                selected--;
            }
            upLatch = true;
        } else if ((keyCode & GameCanvas.RIGHT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.DOWN_PRESSED) != 0 && !landscape) {
            if (downLatch) {
                return;
            }
            if (this.selected <= 0) {
                selected++;
            }
            downLatch = true;

        } else if ((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
            if (fireLatch) {
                return;
            }
            if (selected == 0) {
                this.game.setScreen(MainMenuScreen.getInstance(this.game));
            } else if (selected == 1) {
                try {
                    // If the platform cannot handle the URL, linkError is set and paint shows a
                    // failure message.
                    this.game.openUrl("http://studio.example");
                } catch (ConnectionNotFoundException cnfe) {
                    cnfe.printStackTrace();
                    linkError = 1;
                }
            }

            fireLatch = true;
        } else {
            // A state with none of the handled keys clears every latch, re-arming each one for its
            // next press.
            downLatch = upLatch = fireLatch = false;
        }
    }

    public final boolean onCollision(final Sprite s) {
        return true;
    }

    public final void paint(Graphics g) {

        // Draw background bg.jpg
        this.images.draw(g, "bg.jpg", 0, 0);

        // Draw panel panelScore.png
        this.images.draw(g, "panelScore.png", 6, 8);

        // draw chef
        this.images.draw(g, "chef.png", 230, 0);

        // Draw 2 buttons button0.png
        int startX = 6;
        // The two buttons sit at x 6 and 119, both at y 206, and the captions below are placed
        // inside them.
        for (int i = 0; i < 2; i++) {
            this.images.draw(g, "button0.png", startX, 206);
            startX += 113;
        }

        // Draw button captions
        if (this.selected == 0) {
            this.fontRegular.drawString(g, "back", 42, 207);
            this.fontWhite.drawString(g, "visit us", 144, 207);
        } else if (this.selected == 1) {
            this.fontWhite.drawString(g, "back", 42, 207);
            this.fontRegular.drawString(g, "visit us", 144, 207);
        }


        this.fontWhite.drawString(g, "Cooking Express Java", 32, 44);
        this.fontWhite.drawString(g, "Northwind Games", 64, 64);
        this.fontWhite.drawString(g, "All rights reserved.", 47, 84);
        this.fontWhite.drawString(g, "Version 2.0 \u00a9 2013", 45, 110);
        this.fontWhite.drawString(g, "Get more games", 56, 141);
        this.fontWhite.drawString(g, "by visiting us!", 67, 161);
        
        // only show if error is occured
        if(linkError == 1) {
            fontWhite.drawString(g, "connection failed", 65, 160);
        }
    }
}
