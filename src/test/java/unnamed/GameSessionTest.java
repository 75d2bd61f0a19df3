/*
 * Unit checks on GameSession's per-level rules: serve value, penalty, streak bonus, pass mark,
 * best score per level with its total, and level unlocking. Sessions are built with a null name
 * and put on a level by atLevel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameSessionTest {
    private static GameSession atLevel(int level) {
        GameSession session = new GameSession(null);
        session.setLevel(level);
        return session;
    }

    @Test
    public void eachLevelHasItsServeValueAndPenalty() {
        int[] values = {10, 20, 30, 40};
        for (int level = 1; level <= 4; level++) {
            assertEquals(values[level - 1], atLevel(level).getUnitValue());
            // The penalty is minus half the serve value: level 1 gives 10 and -5, level 3 gives 30
            // and -15.
            assertEquals(-values[level - 1] / 2, atLevel(level).getPenalty());
        }
    }

    @Test
    public void everyThirdRightServeInARowEarnsTheStreakBonus() {
        GameSession session = atLevel(2);
        session.incrementCombo();
        session.incrementCombo();
        assertTrue(session.hasCombo());
        // Two right serves in a row count as a combo, but the streak and its bonus need three.
        assertFalse(session.isComboStreak());
        assertEquals(0, session.getStreakBonus());
        session.incrementCombo();
        assertTrue(session.isComboStreak());
        // The bonus is ten per serve in the streak, 30 at three and 60 at six, not the level's
        // serve value of 20.
        assertEquals(3 * 10, session.getStreakBonus());
        session.incrementCombo();
        session.incrementCombo();
        session.incrementCombo();
        assertEquals(6 * 10, session.getStreakBonus());
        session.resetCombo();
        assertFalse(session.hasCombo());
        assertEquals(0, session.getStreakBonus());
    }

    @Test
    public void aLevelIsCompleteFromItsPassMark() {
        int[] marks = {50, 100, 160, 200};
        for (int level = 1; level <= 4; level++) {
            GameSession session = atLevel(level);
            // One point short of the mark is not enough; reaching it exactly completes the level,
            // as with level 3 at 159 and then 160.
            session.addScore(marks[level - 1] - 1);
            assertFalse(session.isLevelComplete());
            session.addScore(1);
            assertTrue(session.isLevelComplete());
        }
    }

    @Test
    public void eachLevelKeepsItsBestScoreAndTheTotalAddsThemUp() {
        GameSession session = atLevel(1);
        session.addScore(30);
        session.updateLevelScore(1);
        session.setLevel(1);
        // setLevel starts the score over at zero.
        assertEquals(0, session.getScore());
        session.addScore(20);
        session.updateLevelScore(1);
        // The later 20 is below the recorded 30, so the best stays at 30.
        assertEquals(30, session.getLevelScore(1));
        session.setLevel(2);
        session.addScore(70);
        session.updateLevelScore(2);
        // The total adds each level's best: 30 + 70 = 100.
        assertEquals(100, session.getTotalScore());
    }

    @Test
    public void aNewGameHasOnlyTheFirstLevelUnlocked() {
        GameSession session = new GameSession("ann");
        assertEquals("ann", session.getName());
        assertEquals(1, session.getLevel());
        // isLevelUnlocked counts from 0 while unlockLevel counts from 1, so unlockLevel(2) sets
        // index 1.
        assertTrue(session.isLevelUnlocked(0));
        for (int i = 1; i < 4; i++) {
            assertFalse(session.isLevelUnlocked(i));
        }
        session.unlockLevel(2);
        assertTrue(session.isLevelUnlocked(1));
    }
}
