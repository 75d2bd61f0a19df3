/*
 * Checks the level map against a session with scores 50 and 40 on levels 1 and 2 and level 2
 * unlocked. It checks the totals the map shows, which levels FIRE opens, and how many tutorial
 * pages lie between choosing a level and playing it. LEFT moves the map's cursor on by one level,
 * the same way Cook.play uses it.
 */
package games;

import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static games.Phone.LEFT;
import static games.Phone.RIGHT;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ContinueScreen;
import unnamed.GameScreen2;
import unnamed.GameSession;
import unnamed.MainMenuScreen;
import unnamed.TutorialScreen;

public class LevelMapTest {
    private static Phone phone;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.startSilent();
        GameSession session = new GameSession(null);
        session.setName("map");
        session.setLevelScore(1, 50);
        session.setLevelScore(2, 40);
        session.unlockLevel(2);
        phone.canvas.setSession(session);
    }

    @Test
    public void theMapShowsTheScoresAndOpensOnlyUnlockedLevels() throws Exception {
        phone.canvas.setScreen(ContinueScreen.getInstance(phone.canvas));
        // The total is the sum of the level scores, 50 + 40 = 90, and levels with no score show 0.
        assertEquals("Total score: 90", Phone.field(phone.screen(), "totalScore"));
        assertArrayEquals(new String[] {"50", "40", "0", "0"}, (String[]) Phone.field(phone.screen(), "level_scores"));
        // From level 1, two LEFTs reach level 3, and FIRE on that locked level leaves the map
        // showing.
        phone.press(LEFT, LEFT, FIRE);
        assertTrue("level 3 is locked", phone.screen() instanceof ContinueScreen);
        // RIGHT steps back to level 2, whose FIRE opens its tutorial and sets the session's level
        // to 2.
        phone.press(RIGHT, FIRE);
        assertTrue(phone.screen() instanceof TutorialScreen);
        assertEquals(2, phone.canvas.getSession().getLevel());

        phone.canvas.setScreen(ContinueScreen.getInstance(phone.canvas));
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void theTutorialHasSixPagesOnLevelOneAndFourAfter() throws Exception {
        phone.canvas.setScreen(ContinueScreen.getInstance(phone.canvas));
        // The first FIRE chooses level 1 and shows tutorial page 1; five more reach page 6, and
        // the seventh starts the level.
        phone.press(FIRE, FIRE, FIRE, FIRE, FIRE, FIRE);
        assertTrue(phone.screen() instanceof TutorialScreen);
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof GameScreen2);

        phone.canvas.setScreen(ContinueScreen.getInstance(phone.canvas));
        // LEFT to level 2 and FIRE to choose it, then three more FIREs reach page 4; one more
        // starts the level.
        phone.press(LEFT, FIRE, FIRE, FIRE, FIRE);
        assertTrue(phone.screen() instanceof TutorialScreen);
        phone.press(FIRE);
        assertTrue(phone.screen() instanceof GameScreen2);
    }
}
