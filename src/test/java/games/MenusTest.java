/*
 * Drives the running MIDlet's menus through one shared Phone, pressing keys a frame at a time.
 * After each sequence it checks which screen the canvas holds, along with the music player's mute
 * state, a pixel of the help pages and the log output. The Phone is started once for the class and
 * waited on until the sound question shows. Each test then sets its own starting screen instead of
 * relying on where an earlier test left off.
 */
package games;

import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static games.Phone.LEFT;
import static games.Phone.RIGHT;
import static games.Phone.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;

import unnamed.AboutScreen;
import unnamed.HelpScreen;
import unnamed.HighscoreScreen;
import unnamed.MainMenuScreen;
import unnamed.MusicPlayer;
import unnamed.SaveSlotScreen;
import unnamed.SoundMenuScreen;

public class MenusTest {
    /**
     * Started once in start and shared by every test in the class.
     */
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.start(320, 240);
        // Waiting for the sound question lets the splash and loading screens finish before any
        // test replaces the screen.
        phone.waitFor(SoundMenuScreen.class);
    }

    private static void mainMenu() throws Exception {
        // Sets the main menu on the canvas directly, so a test starts from it without walking
        // there through other screens.
        phone.canvas.setScreen(MainMenuScreen.getInstance(phone.canvas));
    }

    /** Puts a tune in the music player as if it played (this machine has no sound device); calls records what it is told. */
    private static void playing(final Vector calls) throws Exception {
        // Each call on the proxy records its method name and returns null. A stop after close has
        // been recorded throws, so the check fails if the music player stops a player it has
        // already closed.
        Player tune = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] {Player.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        if (method.getName().equals("stop") && calls.contains("close")) {
                            throw new IllegalStateException("the player is closed");
                        }
                        calls.addElement(method.getName());
                        return null;
                    }
                });
        // Replaces the music player's private player field by reflection, so the next stop or mute
        // acts on the recording proxy.
        Field player = MusicPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        player.set(MusicPlayer.getInstance(), tune);
    }

    @Test
    public void soundYesKeepsTheMusicAndNoMutesIt() throws Exception {
        phone.canvas.setScreen(SoundMenuScreen.getInstance(phone.canvas));
        // FIRE with no move picks the first answer, yes, which must leave the music on.
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        assertFalse(MusicPlayer.getInstance().isMuted());
        Vector calls = new Vector();
        playing(calls);
        MusicPlayer.getInstance().stop();
        // The second stop adds nothing to the calls, so the player is stopped and closed only
        // once.
        MusicPlayer.getInstance().stop();
        assertEquals("[stop, close]", calls.toString());

        calls = new Vector();
        playing(calls);
        phone.canvas.setScreen(SoundMenuScreen.getInstance(phone.canvas));
        // RIGHT moves to the second answer, no, which must mute and also stop and close the tune
        // already playing.
        phone.press(RIGHT, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        assertTrue(MusicPlayer.getInstance().isMuted());
        assertEquals("the tune stops", "[stop, close]", calls.toString());
    }

    @Test
    public void mainMenuItemsOpenTheirScreensAndWrap() throws Exception {
        mainMenu();
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof SaveSlotScreen);
        mainMenu();
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof HighscoreScreen);
        mainMenu();
        // The menu has five items: play, highscores, help, about and exit. Three UPs from play
        // wrap past the top through exit and about to help.
        phone.press(UP, UP, UP, FIRE);
        assertTrue(phone.screen() instanceof HelpScreen);
        mainMenu();
        // Five DOWNs go round all five items and land on play again.
        phone.press(DOWN, DOWN, DOWN, DOWN, DOWN, FIRE);
        assertTrue(phone.screen() instanceof SaveSlotScreen);
        mainMenu();
        // One UP from the first item wraps to the last one, exit.
        phone.press(UP, FIRE);
        assertFalse("exit ends the MIDlet", MIDletBridge.getCurrentMIDlet() instanceof MainMIDlet);
    }

    @Test
    public void helpTurnsItsPagesThenBackReturns() throws Exception {
        mainMenu();
        phone.press(DOWN, DOWN, FIRE);
        assertTrue(phone.screen() instanceof HelpScreen);
        // Reads from the frame drawn by the empty frame that ends each press, so the sample shows
        // the page as it stands after the key.
        int page = phone.pixel(100, 150);
        phone.press(FIRE);
        // The sampled point has the same colour on the first two pages; only the last page changes
        // it.
        assertEquals(page, phone.pixel(100, 150));
        phone.press(FIRE);
        assertEquals("the last page is text on the panel", 0x6b4226, phone.pixel(100, 150));
        // LEFT moves to the back item and FIRE takes it.
        phone.press(LEFT, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void aboutVisitUsAsksThePhoneToOpenThePageThenBackReturns() throws Exception {
        final Vector messages = new Vector();
        // Every log message is collected, and the request to open the page is looked for among
        // them.
        Logger.addAppender(new LoggerAppender() {
            public void append(LoggingEvent event) {
                messages.addElement(event.getMessage());
            }
        });
        mainMenu();
        phone.press(DOWN, DOWN, DOWN, FIRE);
        assertTrue(phone.screen() instanceof AboutScreen);
        // RIGHT moves to the visit-us item.
        phone.press(RIGHT, FIRE);
        // The request may be logged after the press returns, so this polls up to 100 times at 20
        // ms, about two seconds, before the assertion reports every collected message.
        for (int i = 0; i < 100 && messages.toString().indexOf("http://studio.example") == -1; i++) {
            Thread.sleep(20);
        }
        assertTrue(messages.toString(), messages.toString().indexOf("http://studio.example") != -1);
        // Asking to open the page leaves the about screen in place.
        assertTrue(phone.screen() instanceof AboutScreen);
        phone.press(LEFT, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }
}
