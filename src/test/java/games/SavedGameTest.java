/*
 * Checks that a saved slot is read back and acted on, both through the menus and directly on
 * SaveStore. In the menus, a used slot offers to continue or to start afresh. SaveStore is checked
 * through save, update and load. Sessions are built by game without the keyboard. The store is one
 * shared instance, so each test uses a slot number of its own.
 */
package games;

import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static games.Phone.RIGHT;
import static games.Phone.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ContinueScreen;
import unnamed.DialogScreen;
import unnamed.GameSession;
import unnamed.MainMenu;
import unnamed.MainMenuScreen;
import unnamed.NameEntryScreen;
import unnamed.SaveStore;

public class SavedGameTest {
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.startSilent();
    }

    /**
     * A session with only its name and slot set; the constructor is given a null name.
     */
    private static GameSession game(String name, int slot) {
        GameSession game = new GameSession(null);
        game.setName(name);
        game.setSlot(slot);
        return game;
    }

    @Test
    public void aUsedSlotContinuesOnTheMapOrStartsAfreshUnderANewName() throws Exception {
        GameSession saved = game("ann", 3);
        saved.setLevelScore(1, 60);
        // unlockLevel counts from 1 and isLevelUnlocked from 0, so unlocking level 2 shows as
        // index 1 below.
        saved.unlockLevel(2);
        SaveStore.getInstance().save(saved);

        phone.canvas.setScreen(MainMenuScreen.getInstance(phone.canvas));
        // FIRE opens the slots, UP wraps from the first slot to the third, and FIRE opens the used
        // slot's menu.
        phone.press(FIRE, UP, FIRE);
        assertTrue(phone.screen() instanceof MainMenu);
        // The second item continues the saved game, loading its score and unlocked levels into the
        // canvas's session.
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof ContinueScreen);
        assertEquals(60, phone.canvas.getSession().getTotalScore());
        assertTrue(phone.canvas.getSession().isLevelUnlocked(1));

        phone.canvas.setScreen(MainMenuScreen.getInstance(phone.canvas));
        // The extra FIRE takes the first item of the used slot's menu, starting afresh, which
        // leads to the keyboard.
        phone.press(FIRE, UP, FIRE, FIRE);
        assertTrue(phone.screen() instanceof NameEntryScreen);
        // The first FIRE types the letter the cursor starts on; the moves then reach play.
        phone.press(FIRE, DOWN, DOWN, DOWN, RIGHT, RIGHT, FIRE);
        assertTrue(phone.screen() instanceof DialogScreen);
        GameSession fresh = SaveStore.getInstance().load(3);
        assertEquals("q", fresh.getName());
        assertEquals(0, fresh.getTotalScore());
        // Starting afresh overwrites the slot, so the old score and unlocked level are gone.
        assertFalse(fresh.isLevelUnlocked(1));
    }

    @Test
    public void aSlotIsWrittenAndReadBackWithItsScoresAndUnlockedLevels() {
        SaveStore store = SaveStore.getInstance();
        GameSession game = game("bob", 2);
        // The slot must exist before update can write over it.
        store.save(game);
        game.setLevelScore(1, 55);
        game.setLevelScore(2, 120);
        game.unlockLevel(2);
        game.unlockLevel(3);
        assertTrue(store.update(game));

        GameSession read = store.load(2);
        assertEquals("bob", read.getName());
        assertEquals(55, read.getLevelScore(1));
        assertEquals(120, read.getLevelScore(2));
        // The total is the sum of the level scores: 55 + 120 = 175.
        assertEquals(175, read.getTotalScore());
        assertTrue(read.isLevelUnlocked(2));
        // unlockLevel(3) shows as index 2, so index 3 stays locked.
        assertFalse(read.isLevelUnlocked(3));
        // update returns false for a slot nothing was saved to.
        assertFalse(store.update(game("nobody", 4)));
        assertNull(store.load(1));
    }
}
