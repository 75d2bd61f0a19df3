package games;

import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static games.Phone.LEFT;
import static games.Phone.RIGHT;
import static games.Phone.UP;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.HelpScreen;
import unnamed.MainMenuScreen;
import unnamed.MusicPlayer;
import unnamed.SoundMenuScreen;

public class RotatedScreenTest {
    @Test
    public void onA240WideScreenTheDirectionKeysTurnWithTheFrame() throws Exception {
        // On this tall screen the frame turns, so each direction key acts as the next one round:
        // down as right, left as down, up as left, right as up.
        Phone phone = Phone.start(240, 320);
        phone.waitFor(SoundMenuScreen.class);
        // down is the frame's right: "no"
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        assertTrue(MusicPlayer.getInstance().isMuted());
        // left is the frame's down: play game, highscores, help
        phone.press(LEFT, LEFT, FIRE);
        assertTrue(phone.screen() instanceof HelpScreen);
        // up is the frame's left: back
        phone.press(UP, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        // right is the frame's up: from play game round to exit
        phone.press(RIGHT, FIRE);
        // Choosing exit leaves MainMIDlet no longer the current MIDlet.
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMIDlet);
    }
}
