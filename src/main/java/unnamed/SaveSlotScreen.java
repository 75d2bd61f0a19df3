/*
 * Save-slot picker that lists three stored games and opens the chosen one. start() runs on every
 * getInstance call, reloading slots 1 to 3 from SaveStore and labelling each with its player name
 * or as empty. onKey cycles the selection with wraparound. On fire, an empty slot starts a new
 * GameSession and goes to name entry, while a stored session is handed to MainCanvas and the main
 * menu opens. paint highlights the selected label by drawing it in the regular font.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Lets the player choose one of the 3 save slots.
 *
 */
public final class SaveSlotScreen extends GameScreen {
    private ImageCache images;
    private int selected;
    private static GameScreen instance;
    private BitmapFont fontWhite;
    private BitmapFont fontRegular;
    private boolean upLatch;
    private boolean downLatch;
    private boolean fireLatch;
    private SaveStore store;
    /**
     * Index i holds the game from record i + 1, with null for a slot that is empty or could not be
     * read.
     */
    private GameSession[] slots;
    private String[] slotLabels;

    /**
     * Singleton
     *
     * @return
     */
    public static GameScreen getInstance(MainCanvas canvas) {
        if (instance == null) {
            instance = new SaveSlotScreen(canvas);
        }
        try {
            instance.start();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return instance;
    }

    /**
     * Create menu screen and load resource
     */
    private SaveSlotScreen(MainCanvas canvas) {
        super(canvas);

        try {
            FontFactory fontFactory = FontFactory.getInstance();
            fontWhite = fontFactory.getFont("fontsegoe14w");
            fontRegular = fontFactory.getFont("fontsegoe14r");
            store = SaveStore.getInstance();
            images = ImageCache.getInstance();
            slots = new GameSession[3];
            slotLabels = new String[3];
        } catch (Exception ioe) {
            ioe.printStackTrace();
        }
        
    }

    protected final void start(){
        this.selected = 0;
        this.upLatch = this.downLatch = false;
        this.fireLatch = true;

        for (int i = 0; i < 3; ++i) {
            // Record IDs start at 1, so slot index 0 loads record 1.
            slots[i] = store.load(i + 1);
            if (slots[i] == null) {
                slotLabels[i] = "-empty-";
            } else {
                slotLabels[i] = slots[i].getName();
            }
        }
    }
    
    public final void onKey(int keyCode) {
        boolean landscape = isLandscape();

        // In landscape, up and down move the selection; otherwise right and left do. Each press
        // acts once until the key is released.
        if ((keyCode & GameCanvas.UP_PRESSED) != 0 && landscape || (keyCode & GameCanvas.RIGHT_PRESSED) != 0 && !landscape) {
            if (upLatch) {
                return;
            }

            // previous slot, wrapping around
            if (selected >= 0) {
                selected--;
            }

            if (selected == -1) {
                selected = 2;
            }
            upLatch = true;
        } else if ((keyCode & GameCanvas.DOWN_PRESSED) != 0 && landscape || (keyCode & GameCanvas.LEFT_PRESSED) != 0 && !landscape) {
            if (downLatch) {
                return;
            }

            // Wraps forwards: from 2 the value goes to 3 and is then set to 0.
            if (selected < 3) {
                selected++;
            }

            if (selected == 3) {
                selected = 0;
            }
            downLatch = true;
        } else if ((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
            if (fireLatch) {
                return;
            }

            if (slots[selected] == null) {
                // empty slot: start a new game and ask for a name
                GameSession newGame = new GameSession(null);
                // The slot is stored 1-based, so a later save writes the record that matches this
                // slot.
                newGame.setSlot(this.selected + 1);
                game.setSession(newGame);
                game.setScreen(NameEntryScreen.create(this.game));
            } else {
                // load() does not fill in the slot number, so it is set here before the session
                // becomes current.
                slots[selected].setSlot(this.selected + 1);
                game.setSession(slots[selected]);
                game.setScreen(MainMenu.getInstance(this.game));
            }
        } else {
            fireLatch = downLatch = upLatch = false;
        }
    }
    
    public final void paint(Graphics g) {

        // Draw background bg.jpg
        this.images.draw(g, "bg.jpg", 0, 0);
        // The three planks sit at y 124, 153 and 182, and their labels are passed y 134, 163 and
        // 192, each 10 below its plank.
        int y = 124;

        for (int i = 0; i < 3; ++i) {
            this.images.draw(g, "wood.png", 55, y);
            y += 29;
        }

        // draw logo
        this.images.draw(g, "logo.png", 21, 19);

        // draw player
        this.images.draw(g, "player.png", 217, 13);

        if (selected == 0) {
            this.fontRegular.drawStringCentered(g, slotLabels[0], 55, 124 + 10, 132, 0);
            this.fontWhite.drawStringCentered(g, slotLabels[1], 55, 163, 132, 0);
            this.fontWhite.drawStringCentered(g, slotLabels[2], 55, 192, 132, 0);
        } else if (selected == 1) {
            this.fontWhite.drawStringCentered(g, slotLabels[0], 55, 124 + 10, 132, 0);
            this.fontRegular.drawStringCentered(g, slotLabels[1], 55, 163, 132, 0);
            this.fontWhite.drawStringCentered(g, slotLabels[2], 55, 192, 132, 0);
        } else if (selected == 2) {
            this.fontWhite.drawStringCentered(g, slotLabels[0], 55, 124 + 10, 132, 0);
            this.fontWhite.drawStringCentered(g, slotLabels[1], 55, 163, 132, 0);
            this.fontRegular.drawStringCentered(g, slotLabels[2], 55, 192, 132, 0);
        }
    }
    
    public final boolean onCollision(final Sprite s) {
        return true;
    }
}
