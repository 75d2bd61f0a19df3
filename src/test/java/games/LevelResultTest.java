/*
 * Plays a level to its end with a chosen score, then checks which screen follows and what
 * SaveStore holds for the slot. It also checks the total the score screen paints and the farewell
 * pages shown before the upload. Each test saves its own slot before playing, so loading that slot
 * afterwards shows what the level's end wrote.
 */
package games;

import static games.Phone.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ContinueScreen;
import unnamed.GameScreen2;
import unnamed.GameSession;
import unnamed.LevelFailScreen;
import unnamed.SaveStore;
import unnamed.ScoreScreen;
import unnamed.ScoreUploadScreen;
import unnamed.TrainingDialog;

public class LevelResultTest {
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.startSilent();
    }

    /** A saved game in this slot with the levels up to this one unlocked. */
    private static GameSession savedGame(int slot, int levels) {
        GameSession session = new GameSession(null);
        session.setName("slot" + slot);
        session.setSlot(slot);
        // Unlocking starts at level 2, so savedGame(1, 1) unlocks nothing and savedGame(3, 4)
        // unlocks levels 2, 3 and 4.
        for (int level = 2; level <= levels; level++) {
            session.unlockLevel(level);
        }
        SaveStore.getInstance().save(session);
        phone.canvas.setSession(session);
        return session;
    }

    /** Plays the level with these points until the clock runs out at 120. */
    private static void playOut(int level, int points) throws Exception {
        Cook cook = Cook.play(phone, level);
        // Points go straight into the session instead of being earned by serving, which puts the
        // score exactly where the threshold is tested.
        phone.canvas.getSession().addScore(points);
        // Ticks only to 119; the next frame still shows the level, and the last second runs out
        // during the 1.5 s idle, so the level ends through its own timer.
        while (cook.clock.getElapsed() < 119) {
            cook.clock.tick();
        }
        phone.frame(0);
        assertTrue(phone.screen() instanceof GameScreen2);
        phone.idle(1500);
    }

    @Test
    public void enoughPointsUnlockTheNextLevelAndSaveTheSlot() throws Exception {
        savedGame(1, 1);
        playOut(1, 50);
        assertTrue(phone.screen() instanceof ScoreScreen);
        // Slot 1 now holds the 50 points, and the flag that isLevelUnlocked(1) reads has turned
        // true.
        GameSession saved = SaveStore.getInstance().load(1);
        assertTrue(saved.isLevelUnlocked(1));
        assertEquals(50, saved.getLevelScore(1));
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof ContinueScreen);
    }

    @Test
    public void tooFewPointsSaveTheSlotAndShowTwoFailurePages() throws Exception {
        savedGame(2, 1);
        // With 40 points that flag stays false, so together with the pass above, the threshold
        // lies above 40 and at most at 50.
        playOut(1, 40);
        assertTrue(phone.screen() instanceof LevelFailScreen);
        GameSession saved = SaveStore.getInstance().load(2);
        assertFalse(saved.isLevelUnlocked(1));
        assertEquals(40, saved.getLevelScore(1));
        // There are two failure pages: the first FIRE shows the second page, and the next returns
        // to the map.
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof LevelFailScreen);
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof ContinueScreen);
    }

    @Test
    public void passingLevelFourEndsWithTheFarewellThenTheScoreUpload() throws Exception {
        // Level 1's 1000 plus the 200 to be played on level 4 make a total of 1200.
        savedGame(3, 4).setLevelScore(1, 1000);
        playOut(4, 200);
        assertTrue(phone.screen() instanceof ScoreScreen);
        int digitsWidth = 0;
        // Counts the black pixels along row 123 over the left 162 columns; at 24 per digit, 1200's
        // four digits give 96, where a fifth digit would give 120.
        for (int x = 0; x < 162; x++) {
            if (phone.pixel(x, 123) == 0) {
                digitsWidth++;
            }
        }
        assertEquals("the total, 1200, in four digits", 4 * 24, digitsWidth);
        phone.press(FIRE);
        // The farewell has three TrainingDialog pages: FIRE opens the first, two more reach the
        // third, and one more goes on to the upload.
        assertTrue(phone.screen() instanceof TrainingDialog);
        phone.press(FIRE, FIRE);
        assertTrue(phone.screen() instanceof TrainingDialog);
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof ScoreUploadScreen);
    }
}
