/*
 * Holds an on-screen keyboard as four rows of characters and draws it with one key highlighted.
 * Callers move a cursor through getKey and getRowLength; the last row holds ' ', '1' and '2',
 * whose keys are labelled space, del and play, and NameEntryScreen treats '1' and '2' as delete
 * and submit. paintKeyboard lays out each row with image sizes read from ImageCache and marks the
 * key at activeCol and activeRow with a different image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class KeyboardLayout {
    /**
     * Row lengths are 10, 9, 7 and 3, so each row is no longer than the one above it.
     */
    private final char[][] keyRows = {
        {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p'},
        {'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l'},
        {'z', 'x', 'c', 'v', 'b', 'n', 'm'},
        {' ', '1', '2'}
    };

    /**
     * Labels for the last row, in the same order as its characters.
     */
    private final String[] specialLabels = {"space", "del", "play"};

    private BitmapFont font;
    private ImageCache imageLoader;

    private static KeyboardLayout instance;

    public static KeyboardLayout getInstance() {
        if (instance == null) {
            instance = new KeyboardLayout();
        }
        return instance;
    }

    public KeyboardLayout() {
        this.imageLoader = ImageCache.getInstance();
        FontFactory fontLoader = FontFactory.getInstance();
        fontLoader.getFont("fontsegoe14r");
        this.font = fontLoader.getFont("fontsegoe14w");
    }

    /**
     * Arguments are column then row, while the array is indexed row first; out-of-range values
     * throw ArrayIndexOutOfBoundsException.
     */
    public final char getKey(int col, int row) {
        return this.keyRows[row][col];
    }

    public final int getRowLength(int row) {
        return this.keyRows[row].length;
    }

    // The layout is fixed; startX, startY and spacing are not used.
    public final void paintKeyboard(Graphics g, int startX, int startY, int spacing, int activeCol, int activeRow) {
        // Key spacing comes from the button image size, so changing that image moves every key.
        int buttonWidth = this.imageLoader.get("button1.png").getWidth();
        int buttonHeight = this.imageLoader.get("button1.png").getHeight();

        // The top row starts at x 20, with each key one button width plus one pixel from the
        // previous one; for a 20-pixel button, key 3 starts at 20 + 60 + 3 = 83.
        for (int i = 0; i < 10; i++) {
            if (i == activeCol & activeRow == 0) {
                this.imageLoader.draw(g, "button2.png", 20 + buttonWidth * i + i * 1, 103);
            } else {
                this.imageLoader.draw(g, "button1.png", 20 + buttonWidth * i + i * 1, 103);
            }
            this.font.drawChar(g, this.keyRows[0][i], 20 + buttonWidth * i + i * 1 + 8, 108);
        }

        // The second row is shifted right by half a key and the third by a further full key, which
        // staggers the rows.
        int row1StartX = 20 + buttonWidth / 2;
        for (int i = 0; i < 9; i++) {
            if (i == activeCol & activeRow == 1) {
                this.imageLoader.draw(g, "button2.png", row1StartX + buttonWidth * i + i * 1, 103 + buttonHeight);
            } else {
                this.imageLoader.draw(g, "button1.png", row1StartX + buttonWidth * i + i * 1, 103 + buttonHeight);
            }
            this.font.drawChar(g, this.keyRows[1][i], row1StartX + buttonWidth * i + i * 1 + 9, 103 + buttonHeight + 6);
        }

        int row2StartX = row1StartX + buttonWidth;
        for (int i = 0; i < 7; i++) {
            if (i == activeCol & activeRow == 2) {
                this.imageLoader.draw(g, "button2.png", row2StartX + buttonWidth * i + i * 1, 103 + buttonHeight * 2);
            } else {
                this.imageLoader.draw(g, "button1.png", row2StartX + buttonWidth * i + i * 1, 103 + buttonHeight * 2);
            }
            this.font.drawChar(g, this.keyRows[2][i], row2StartX + buttonWidth * i + i * 1 + 8, 103 + buttonHeight * 2 + 5);
        }

        // The last row uses the wider button3 and button4 images and is placed three button3
        // heights below y 103.
        int specialBtnWidth = this.imageLoader.get("button3.png").getWidth();
        int specialBtnHeight = this.imageLoader.get("button3.png").getHeight();

        for (int i = 0; i < 3; i++) {
            if (i == activeCol & activeRow == 3) {
                this.imageLoader.draw(g, "button4.png", 20 + specialBtnWidth * i + i * 1 + specialBtnWidth / 2 + 17, 103 + specialBtnHeight * 3);
            } else {
                this.imageLoader.draw(g, "button3.png", 20 + specialBtnWidth * i + i * 1 + specialBtnWidth / 2 + 17, 103 + specialBtnHeight * 3);
            }

            // Each label gets its own x offset inside its button.
            if (i == 0) {
                this.font.drawString(g, specialLabels[i], 20 + specialBtnWidth * i + i * 1 + specialBtnWidth / 2 + 25, 103 + specialBtnHeight * 3 + 7);
            } else if (i == 1) {
                this.font.drawString(g, specialLabels[i], 20 + specialBtnWidth * i + i * 1 + specialBtnWidth / 2 + 33, 103 + specialBtnHeight * 3 + 7);
            } else if (i == 2) {
                this.font.drawString(g, specialLabels[i], 20 + specialBtnWidth * i + i * 1 + specialBtnWidth / 2 + 32, 103 + specialBtnHeight * 3 + 7);
            }
        }
    }
}
