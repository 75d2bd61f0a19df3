/*
 * Full-screen canvas that owns the game model and runs its frame loop on the thread that
 * MainMIDlet starts. In each frame, run() polls the key states and hands them to MainCanvas, which
 * renders into a 320x240 offscreen image. That image is then copied to the screen, rotated on
 * 240-wide displays and centered on wider ones. hideNotify and showNotify pause and resume the
 * game and its music as the canvas leaves and returns to view, and stop() ends the loop after the
 * current frame.
 */
package games;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameSession;
import unnamed.MainCanvas;
import unnamed.MusicPlayer;

public final class GameScreen extends GameCanvas implements Runnable {
    private MainCanvas game;
    private boolean stopped;
    private MainMIDlet midlet;

    public GameScreen(MainMIDlet midlet) {
        // Passing true suppresses key events for game-action keys, so run() reads them through
        // getKeyStates(); keyPressed still receives other keys such as the soft keys.
        super(true);
        try {
            this.midlet = midlet;
            setFullScreenMode(true);
            this.game = new MainCanvas(this);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    protected final void hideNotify() {
        super.hideNotify();
        // game fell off screen, pause game
        this.pauseGame(true);
        // stop music for now
        MusicPlayer music = MusicPlayer.getInstance();
        music.stop();
    }

    protected final void showNotify() {
        super.showNotify();
        // resume the music of the current level
        MusicPlayer music = MusicPlayer.getInstance();
        // A track restarts only when isPlaying() is true; with no session yet, id 1 is used.
        if (music.isPlaying()) {
            GameSession session = game.getSession();
            int id = 1;
            if (session != null) {
                id = session.getLevel();
            }
            MusicPlayer.playTrack(id);
        }
        // resume game
        this.pauseGame(false);
    }

    public final void run() {
        Graphics screenGraphics = getGraphics();
        // Always rendered at 320x240; the branches below fit the frame to the actual screen.
        Image gameScreen = Image.createImage(320, 240);
        Graphics graphics = gameScreen.getGraphics();
        while (!stopped) {
            int keyState = getKeyStates();

            game.handleKeys(keyState);
            game.render(graphics);
            // 240 wide screen: draw the 320x240 frame rotated
            if ((getWidth() == 240)) {
                // Rotated, the frame is 240 wide and 320 tall. On a 240x400 screen, sideLeft =
                // (400-320)/2 = 40, so black bars fill y 0-39 and 360-399. Widths that are neither
                // 240 nor at least 320 get no frame copy.
                int sideLeft = (getHeight() - 320) / 2;
                screenGraphics.drawRegion(gameScreen, 0, 0, gameScreen.getWidth(),
                        gameScreen.getHeight(), Sprite.TRANS_ROT90, 0, sideLeft,
                        Graphics.TOP | Graphics.LEFT);
                if (sideLeft > 0) {
                    // fill blank spaces in QVGA screen
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 0, 240, sideLeft);
                    screenGraphics.fillRect(0, getHeight() - sideLeft, 240,
                            sideLeft);
                }
            } else if (getWidth() >= 320) {
                // the screen is 320 and up
                int sideLeft = (getWidth() - 320) / 2;
                screenGraphics.drawImage(gameScreen, sideLeft, 0,
                        Graphics.TOP | Graphics.LEFT);
                if (sideLeft > 0) {
                    screenGraphics.setColor(0, 0, 0);
                    screenGraphics.fillRect(0, 0, sideLeft, 240);
                    screenGraphics.fillRect(getWidth() - sideLeft, 0, sideLeft,
                            240);
                }
            }
            flushGraphics(0, 0, getWidth(), getHeight());
            // Slow down the frame rate a bit
            try {
                // A 20 ms pause per frame keeps the loop at or below about 50 frames a second.
                Thread.sleep(1000 / 50);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void pauseGame(boolean state) {
        if (game == null) {
            // if we don't have game class yet, there's no need to do anything
            return;
        }
        game.setPaused(state);
    }

    public final void stop() {
        // run() checks this flag once per frame, so the loop exits after the frame in progress.
        stopped = true;
    }
    
    public final void quit() {
        this.midlet.exitMIDlet();
    }
    
    public final void openUrl(String url) throws ConnectionNotFoundException {
        // platformRequest returns true when the platform needs the MIDlet closed before it can
        // handle the URL.
        if (this.midlet.platformRequest(url)) {
            this.midlet.exitMIDlet();
        }
    }

    protected final void keyPressed(int keyCode) {
        // Keys are ignored until the model is ready, and the soft-key pause is skipped while
        // isBackBlocked() is true.
        if (!game.isReady()) {
            return;
        }
        switch (keyCode) {
            case -6:
                // pressing left soft-key to pause game
                if (!game.isBackBlocked()) {
                    this.pauseGame(true);
                }
        }
    }
}
