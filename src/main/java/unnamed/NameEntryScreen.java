/*
 * Lets the player type a name of up to ten characters on KeyboardLayout and then saves it with the
 * current session. start reads the session from the game and looks up any saved entry for its
 * slot, and whether one was found decides between SaveStore.save and update on submit. Each
 * direction key and fire acts once per press, and all of them re-arm only when a key state with
 * none of them arrives. Submitting moves on to DialogScreen.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class NameEntryScreen extends GameScreen {
    private static GameScreen instance;
    private ImageCache imageLoader = ImageCache.getInstance();
    private BitmapFont font = FontFactory.getInstance().getFont("fontsegoe14w");
    private int cursorColumn;
    private int cursorRow;
    private KeyboardLayout keyboard = KeyboardLayout.getInstance();
    private String enteredName;
    private boolean upPressed;
    private boolean downPressed;
    private boolean leftPressed;
    private boolean rightPressed;
    private boolean fireHeld;
    private GameSession existingEntry;
    private GameSession stats;
    private SaveStore saveStore = SaveStore.getInstance();

    public static GameScreen create(MainCanvas game) {
        if (instance == null) {
            instance = new NameEntryScreen(game);
        }

        try {
            instance.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return instance;
    }

    private NameEntryScreen(MainCanvas game) {
        super(game);
    }

    /**
     * The flags are set so that fire still held from the previous screen does nothing. The cursor
     * starts on the top-left key with an empty name.
     */
    protected final void start() {
        this.cursorColumn = 0;
        this.cursorRow = 0;
        this.enteredName = "";
        this.upPressed = false;
        this.downPressed = false;
        this.leftPressed = false;
        this.rightPressed = false;
        this.fireHeld = true;

        this.stats = this.game.getSession();
        this.existingEntry = this.saveStore.load(this.stats.getSlot());
    }

    /**
     * Directions are mapped for rotation: in portrait, right and left change the row and up and
     * down change the column.
     */
    public final void onKey(int keyCode) {
        boolean landscape = isLandscape();

        if ((keyCode & GameCanvas.UP_PRESSED) != 0 && landscape || (keyCode & GameCanvas.RIGHT_PRESSED) != 0 && !landscape) {
            if (this.upPressed) {
                return;
            }

            if (this.cursorRow > 0) {
                this.cursorRow--;
            }
            this.upPressed = true;
            return;
        }

        if ((keyCode & GameCanvas.DOWN_PRESSED) != 0 && landscape || (keyCode & GameCanvas.LEFT_PRESSED) != 0 && !landscape) {
            if (this.downPressed) {
                return;
            }

            // Moving down can reach a shorter row, so the column is clamped to that row's last
            // key; for example, column 9 on row 0 becomes 8 on row 1 and 2 on row 3. Moving up
            // needs no clamp, because upper rows are at least as long.
            if (this.cursorRow < 3) {
                this.cursorRow++;
                if (this.cursorColumn > this.keyboard.getRowLength(this.cursorRow) - 1) {
                    this.cursorColumn = this.keyboard.getRowLength(this.cursorRow) - 1;
                }
            }
            this.downPressed = true;
            return;
        }

        if ((keyCode & GameCanvas.LEFT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.UP_PRESSED) != 0 && !landscape) {
            if (this.leftPressed) {
                return;
            }

            if (this.cursorColumn > 0) {
                this.cursorColumn--;
            }
            this.leftPressed = true;
            return;
        }

        if ((keyCode & GameCanvas.RIGHT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.DOWN_PRESSED) != 0 && !landscape) {
            if (this.rightPressed) {
                return;
            }

            if (this.cursorColumn < this.keyboard.getRowLength(this.cursorRow) - 1) {
                this.cursorColumn++;
            }
            this.rightPressed = true;
            return;
        }

        if ((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
            if (this.fireHeld) {
                return;
            }

            this.fireHeld = true;
            // Rows 0 to 2 hold letters. When the name already has ten characters, a letter key
            // falls through the checks below and adds nothing.
            if (this.cursorRow < 3 & this.enteredName.length() < 10) {
                this.enteredName = new StringBuffer().append(this.enteredName).append(this.keyboard.getKey(this.cursorColumn, this.cursorRow)).toString();
                return;
            }

            // The '1' key deletes the last character and does nothing on an empty name.
            if (this.keyboard.getKey(this.cursorColumn, this.cursorRow) == '1') {
                if (this.enteredName.length() != 0) {
                    this.enteredName = this.enteredName.substring(0, this.enteredName.length() - 1);
                }
                return;
            }

            // The '2' key submits, but a name made only of spaces, or an empty one, is ignored.
            if (this.keyboard.getKey(this.cursorColumn, this.cursorRow) == '2') {
                if (this.enteredName.trim().equalsIgnoreCase("")) {
                    return;
                }

                this.stats.setName(this.enteredName);

                // A null result from SaveStore.load in start means this slot has no stored entry
                // yet, so a new one is saved; otherwise the stored one is updated.
                if (this.existingEntry == null) {
                    this.saveStore.save(this.stats);
                } else {
                    this.saveStore.update(this.stats);
                }

                this.game.setScreen(DialogScreen.getInstance(this.game));
                return;
            }

            // The remaining key is the space key, which adds a space under the same ten-character
            // limit.
            if (this.enteredName.length() < 10) {
                this.enteredName = new StringBuffer().append(this.enteredName).append(" ").toString();
                return;
            }
        } else {
            this.upPressed = false;
            this.downPressed = false;
            this.leftPressed = false;
            this.rightPressed = false;
            this.fireHeld = false;
        }
    }

    public final void paint(Graphics g) {
        this.imageLoader.draw(g, "bg.jpg", 0, 0);
        this.imageLoader.draw(g, "player.png", 217, 13);

        // Fills a 320-pixel-wide band with 5-pixel tiles: one strip at y 97, then 28 rows from y
        // 102 down to y 242.
        int offsetX = 0;
        int offsetY = 97;
        for (int i = 0; i < 64; i++) {
            this.imageLoader.draw(g, "bgKeyboard0.png", offsetX, 97);
            offsetX += 5;
        }

        offsetY += 5;
        offsetX = 0;
        for (int j = 0; j < 28; j++) {
            for (int i = 0; i < 64; i++) {
                this.imageLoader.draw(g, "bgKeyboard1.png", offsetX, offsetY);
                offsetX += 5;
            }
            offsetY += 5;
            offsetX = 0;
        }

        this.font.drawString(g, "Insert your name", 14, 23);
        this.imageLoader.draw(g, "panelKeyboard.png", 15, 48);

        this.keyboard.paintKeyboard(g, 20, 103, 1, this.cursorColumn, this.cursorRow);

        // The name is drawn last so that it appears on top of the panel.
        this.font.drawString(g, this.enteredName, 35, 53);
    }

    public final boolean onCollision(Sprite sprite) {
        return true;
    }
}
