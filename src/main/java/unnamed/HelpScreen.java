/*
 * Help screen that pages through two help images and then a closing message, with back and next
 * buttons. One instance is reused, and start() resets it on each getInstance call to select next
 * and show the first page. onKey moves the selection with the orientation-dependent directional
 * keys and acts on fire once per press. paint draws the page chosen by helpIndex.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Help for novice game player
 *
 */
public final class HelpScreen extends GameScreen {
    private ImageCache images;
    private int selected;
    private int helpIndex;
    private BitmapFont fontRegular;
    private BitmapFont fontWhite;
    private static GameScreen instance;
    private boolean fireLatch;
    private boolean leftLatch;
    private boolean rightLatch;
    private String[] helpImages;

    public static GameScreen getInstance(MainCanvas canvas) {
        if (instance == null) {
            instance = new HelpScreen(canvas);
        }
        try {
            instance.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    private HelpScreen(MainCanvas canvas) {
        super(canvas);
        // The two entries correspond to helpIndex values 6 and 7.
        helpImages = new String[]{"help6.jpg", "help7.jpg"};
        FontFactory fonts = FontFactory.getInstance();
        this.fontRegular = fonts.getFont("fontsegoe14r");
        this.fontWhite = fonts.getFont("fontsegoe14w");
        this.images = ImageCache.getInstance();
    }

    protected final void start() {
        selected = 1;
        // helpIndex runs from 6 to 8: values 6 and 7 index helpImages at helpIndex - 6, and 8
        // shows the closing text.
        helpIndex = 6;
        fireLatch = true;
        leftLatch = rightLatch = false;
    }

    public final void onKey(int keyCode) {
        boolean landscape = isLandscape();

        // select the "back" or "next" button
        if ((keyCode & GameCanvas.LEFT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.UP_PRESSED) != 0 && !landscape) {
            // These keys have no latch, but selected is clamped to 0..1, so holding a key just
            // keeps the selection at that end.
            if (selected > 0) {
                selected--;
            }
        } else if ((keyCode & GameCanvas.RIGHT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.DOWN_PRESSED) != 0 && !landscape) {
            if (selected <= 0) {
                selected++;
            }
        } else if ((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
            if (fireLatch) {
                return;
            }

            if (selected == 0) {
                this.game.setScreen(MainMenuScreen.getInstance(this.game));
            } else if (selected == 1) {
                // show the next help page
                if (helpIndex < 8) {
                    helpIndex++;
                }
            }

            fireLatch = true;
        } else {
            // Releasing all handled keys re-arms fire for the next press.
            this.leftLatch = this.rightLatch = this.fireLatch = false;
        }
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
        for (int i = 0; i < 2; i++) {
            this.images.draw(g, "button0.png", startX, 206);
            startX += 113;
        }

        // Draw button captions
        if (selected == 0) {
            this.fontRegular.drawString(g, "back", 42, 207);
            this.fontWhite.drawString(g, "next", 157, 207);
        } else if (selected == 1) {
            this.fontWhite.drawString(g, "back", 42, 207);
            this.fontRegular.drawString(g, "next", 157, 207);
        }

        if (helpIndex < 8) {
            // Example: helpIndex 7 draws helpImages[1], help7.jpg.
            this.images.draw(g, this.helpImages[this.helpIndex - 6], 15, 31);
        } else {
            this.fontWhite.drawString(g, "Enjoy the game!", 45, 100);
        }
    }

    public final boolean onCollision(final Sprite s) {
        return true;
    }
}
