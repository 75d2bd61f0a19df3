/*
 * Shows online highscores one page at a time, with "back" and "next" buttons. The screen is a
 * single shared instance: create builds it once and restarts it on each call, and start begins at
 * page 1 and asks HighscoreLoader for that page. The loader reports back through onEvent with the
 * rows, or through onClose, and either call ends the loading state. paint chooses what to draw
 * from the loading flag and results, and onKey moves the selection or acts on the selected button.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class HighscoreScreen extends GameScreen implements GameListener {
    private static GameScreen instance;
    private ImageCache imageLoader;
    private int selectedButton;
    private BitmapFont focusedFont;
    private BitmapFont normalFont;
    private HighscoreLoader pageLoader;
    private int page;
    private boolean loading;
    private HighscoreList results;
    private boolean fireHeld;
    private boolean upHeld;
    private boolean downHeld;

    /**
     * The instance is reused between visits, so start runs here every time to reset the page and
     * selection and to fetch again.
     */
    public static GameScreen create(MainCanvas game) {
        if (instance == null) {
            instance = new HighscoreScreen(game);
        }

        try {
            instance.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return instance;
    }

    private HighscoreScreen(MainCanvas game) {
        super(game);
        FontFactory fontLoader = FontFactory.getInstance();
        this.focusedFont = fontLoader.getFont("fontsegoe14r");
        this.normalFont = fontLoader.getFont("fontsegoe14w");
        this.imageLoader = ImageCache.getInstance();
        this.pageLoader = new HighscoreLoader();
        this.pageLoader.setListener(this);
    }

    /**
     * Sets fireHeld to true so that a fire key still held from the previous screen is ignored
     * until a key state without fire arrives.
     */
    protected final void start() {
        this.selectedButton = 1;
        this.page = 1;
        this.loading = false;
        this.fireHeld = true;
        this.downHeld = false;
        this.upHeld = false;
        requestPage();
    }

    /**
     * keyCode is a GameCanvas key-state bitmask. In landscape, left and right move the selection;
     * in portrait, up and down do, which fits a screen turned sideways.
     */
    public final void onKey(int keyCode) {
        boolean landscape = isLandscape();

        if ((keyCode & GameCanvas.LEFT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.UP_PRESSED) != 0 && !landscape) {
            // The selection is clamped to 0 (back) and 1 (next).
            if (this.selectedButton > 0) {
                this.selectedButton--;
            }
            return;
        }

        if ((keyCode & GameCanvas.RIGHT_PRESSED) != 0 && landscape || (keyCode & GameCanvas.DOWN_PRESSED) != 0 && !landscape) {
            if (this.selectedButton <= 0) {
                this.selectedButton++;
            }
            return;
        }

        // Fire acts once per press. It does nothing while a page is loading, and it is still
        // marked held so that releasing it is needed before the next action.
        if ((keyCode & GameCanvas.FIRE_PRESSED) != 0) {
            if (this.fireHeld) {
                return;
            }

            if (!this.loading) {
                if (this.selectedButton == 0) {
                    this.game.setScreen(MainMenuScreen.getInstance(this.game));
                } else if (this.selectedButton == 1) {
                    this.page++;
                    requestPage();
                }
            }
            this.fireHeld = true;
        } else {
            this.upHeld = false;
            this.downHeld = false;
            this.fireHeld = false;
        }
    }

    /**
     * Drops the previous rows before fetching, so paint shows the download message until onEvent
     * or onClose arrives.
     */
    private void requestPage() {
        this.loading = true;
        if (this.results != null) {
            this.results.clear();
            this.results = null;
        }
        this.pageLoader.fetchPage(this.page);
    }

    public final void paint(Graphics g) {
        this.imageLoader.draw(g, "bg.jpg", 0, 0);
        this.imageLoader.draw(g, "panelScore.png", 6, 8);
        this.imageLoader.draw(g, "chef.png", 230, 0);

        // Two button images are placed 113 pixels apart, at x 6 and 119, and the selected label
        // uses the focused font.
        int buttonX = 6;
        for (int i = 0; i < 2; i++) {
            this.imageLoader.draw(g, "button0.png", buttonX, 206);
            buttonX += 113;
        }

        if (this.selectedButton == 0) {
            this.focusedFont.drawString(g, "back", 42, 207);
            this.normalFont.drawString(g, "next", 157, 207);
        } else if (this.selectedButton == 1) {
            this.normalFont.drawString(g, "back", 42, 207);
            this.focusedFont.drawString(g, "next", 157, 207);
        }

        // If loading has ended and there are still no results, for example after onClose, the
        // screen shows the failure text. An empty list means the page had no rows.
        if (this.loading) {
            this.normalFont.drawString(g, "downloading data ...", 45, 100);
            return;
        }

        if (this.results == null) {
            this.normalFont.drawString(g, "connection failed", 45, 100);
            return;
        }

        if (this.results.size() == 0) {
            this.normalFont.drawString(g, "the end of page", 45, 100);
            return;
        }

        // Each row takes 36 pixels: rank, name and score on one line and the date 18 pixels below.
        // For example, the third row is drawn at y 110 with its date at 128. The loop also stops
        // at the first null row.
        int rowY = 38;
        HighscoreRow currentRow;
        for (int i = 0; i < this.results.size()
                && (currentRow = this.results.get(i)) != null; i++) {
            this.normalFont.drawString(g, currentRow.rank, 25, rowY);
            this.normalFont.drawString(g, currentRow.playerName, 45, rowY);
            this.normalFont.drawString(g, currentRow.score, 155, rowY);
            this.normalFont.drawString(g, currentRow.date, 45, rowY + 18);
            rowY += 36;
        }
    }

    public final boolean onCollision(Sprite sprite) {
        return true;
    }

    /**
     * Supplies the rows for paint and ends the loading state, which re-enables the buttons.
     */
    public final void onEvent(HighscoreList results) {
        this.results = results;
        this.loading = false;
    }

    /**
     * Ends loading without storing rows, so paint falls through to the connection-failed text.
     */
    public final void onClose() {
        this.loading = false;
    }
}
