/*
 * Plays level 1 through Cook, which steers the cursor and waits for the cook to arrive, and checks
 * the kitchen's rules. These cover what each station does to the carried ingredients, the points
 * for a right serve, a streak and a penalty, rotting, the hints and pausing. All level tests share
 * one phone and one session named cook, and the scores they assert are absolute, so each level
 * must start the session's score from zero. Two tests build a SpritePool and a ControlLock
 * directly, with no level.
 */
package games;

import static games.Cook.BARREL;
import static games.Cook.BIN;
import static games.Cook.STATION_OF;
import static games.Cook.TRAY;
import static games.Cook.VISITOR;
import static games.Phone.DOWN;
import static games.Phone.FIRE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ContinueScreen;
import unnamed.ControlLock;
import unnamed.FallingSprite;
import unnamed.GameSession;
import unnamed.MusicPlayer;
import unnamed.RoundTimer;
import unnamed.SpritePool;

public class LevelTest {
    private static Phone phone;
    private static GameSession session;

    @BeforeClass
    public static void start() throws Exception {
        phone = Phone.startSilent();
        session = new GameSession(null);
        session.setName("cook");
        phone.canvas.setSession(session);
    }

    @Test
    public void theCookWalksToEveryStationAndActsThere() throws Exception {
        Cook cook = Cook.play(phone, 1);
        // Talking counts only once the visitor has reached the head of the line.
        RoundTimer head = cook.waitForVisitor();
        cook.actAt(VISITOR);
        assertTrue("talked to", head.isTalkedTo());
        for (int i = 0; i < STATION_OF.length; i++) {
            cook.actAt(STATION_OF[i]);
        }
        // All eight ingredients were taken, but only six kinds are held.
        assertEquals("six kinds at most", 6, cook.carried.countFilled());
        // The bin empties everything carried, from 6 kinds to 0.
        cook.actAt(BIN);
        assertEquals(0, cook.carried.countFilled());
        cook.actAt(BARREL);
        assertTrue(cook.carried.isCarryingBarrel());
        // After the barrel, the tray yields exactly the head visitor's order, compared with
        // sameAs.
        cook.actAt(TRAY);
        assertTrue("the tray holds the order", cook.carried.sameAs(head.getOrder()));
        // Serving that order scores 10, and that visitor no longer heads the line.
        cook.actAt(VISITOR);
        assertEquals(10, session.getScore());
        assertNotSame(head, cook.visitors.peek());
    }

    @Test
    public void everyThirdRightServeInARowAddsTheStreakBonusAndItsBanner() throws Exception {
        Cook cook = Cook.play(phone, 1);
        // Two right serves are counted in advance, so this serve is the third in a row: 10 for the
        // serve plus a bonus of 3 × 5 makes 25.
        session.incrementCombo();
        session.incrementCombo();
        cook.serveRight();
        assertEquals(10 + 3 * 5, session.getScore());
        assertTrue(session.hasCombo());
        assertTrue((Boolean) Phone.field(Phone.field(cook.level, "messageBox"), "visible"));
    }

    @Test
    public void aWrongServeOrAVisitorLosingPatienceCostsThePenalty() throws Exception {
        Cook cook = Cook.play(phone, 1);
        // A streak of one is set up so the wrong serve can be seen to end it.
        session.incrementCombo();
        cook.waitForVisitor();
        cook.actAt(VISITOR);
        // The bin leaves the cook empty-handed, so the serve after it is wrong: -5, and the streak
        // is gone.
        cook.actAt(BIN);
        cook.actAt(VISITOR);
        assertEquals(-5, session.getScore());
        assertFalse(session.hasCombo());

        RoundTimer head = cook.waitForVisitor();
        assertFalse(head.isNearlyDone());
        // Runs the next head's patience down tick by tick instead of waiting it out; isNearlyDone
        // is true by the time it has expired.
        while (!head.isExpired()) {
            head.tick();
        }
        assertTrue(head.isNearlyDone());
        // One frame lets the level act on the expired visitor: another -5 makes -10, and the
        // visitor leaves the head.
        phone.frame(0);
        assertEquals(-10, session.getScore());
        assertNotSame(head, cook.visitors.peek());
    }

    @Test
    public void aRottenIngredientIsBinnedAndFetchedAnew() throws Exception {
        Cook cook = Cook.play(phone, 1);
        // Kecap is ingredient 1, taken at station STATION_OF[1], which is 1.
        int kecap = STATION_OF[1];
        // After 16 takes the count read below lies between 11 and 15, so the last take did not add
        // to it.
        for (int i = 0; i < 16; i++) {
            cook.actAt(kecap);
        }
        assertTrue(cook.carried.isExpired(1));
        int fresh = cook.carried.getCounts()[1];
        assertTrue("fresh for 11 to 15 takes: " + fresh, fresh >= 11 && fresh <= 15);
        // The barrel plus one take clear the rot and leave the count as it was; only the next take
        // adds one, which is why Cook.serveRight takes once more after the barrel.
        cook.actAt(BARREL);
        cook.actAt(kecap);
        assertFalse(cook.carried.isExpired(1));
        assertEquals(fresh, cook.carried.getCounts()[1]);
        cook.actAt(kecap);
        assertEquals(fresh + 1, cook.carried.getCounts()[1]);
    }

    /**
     * The timeout fails the test if pickRandom does not return within 10 s.
     */
    @Test(timeout = 10000)
    public void noNewVisitorWhileEveryOtherIsStillInSight() {
        SpritePool pool = new SpritePool();
        for (int i = 0; i < 2; i++) {
            // Two visitors on blank 32x32 images, all of them still in sight, so pickRandom has
            // none to pick and returns null.
            pool.add(new RoundTimer(new FallingSprite(null, new Sprite(Image.createImage(32, 32)), null)));
        }
        assertNull(pool.pickRandom());
    }

    @Test
    public void aSpriteAnimatorRunsItsFramesForwardOrBackward() {
        // A 48x16 image cut into 16x16 frames gives three frames, 0 to 2.
        Sprite sprite = new Sprite(Image.createImage(48, 16), 16, 16);
        ControlLock animator = new ControlLock(sprite, false);
        animator.setRunning(true);
        // One run with false, starting from frame 0, must leave the sprite on frame 2.
        animator.run();
        assertEquals(2, sprite.getFrame());
    }

    @Test
    public void levelOneShowsItsHintsForTheFirstFortySeconds() throws Exception {
        Cook cook = Cook.play(phone, 1);
        cook.waitForVisitor();
        phone.frame(0);
        // (90, 50) lies on the hint board for as long as the level's first 40 seconds last.
        assertEquals("the hint board", 0x6b4226, phone.pixel(90, 50));
        // Ticks the clock to 41, just past 40, after which the same pixel shows the floor.
        while (cook.clock.getElapsed() <= 40) {
            cook.clock.tick();
        }
        phone.frame(0);
        assertEquals("the floor", 0xd2b48c, phone.pixel(90, 50));
    }

    @Test
    public void theSoftKeyOrHidingPausesTimeVisitorsAndCookUntilReturn() throws Exception {
        Cook cook = Cook.play(phone, 1);
        cook.waitForVisitor();
        cook.cursorTo(STATION_OF[0]);
        // FIRE sets the cook walking, and the soft key, code -6, pauses 200 ms later, so the
        // frozen position shows that the walk stops too.
        phone.press(FIRE);
        phone.idle(200);
        phone.host.keyPressed(-6);
        assertTrue(phone.canvas.isPaused());
        Sprite player = (Sprite) Phone.field(cook.level, "player");
        int elapsed = cook.clock.getElapsed(), x = player.getX(), y = player.getY();
        // While paused, 1.5 s would move a running clock by at least one second, yet the clock and
        // the position must stay as they were.
        phone.idle(1500);
        assertEquals(elapsed, cook.clock.getElapsed());
        assertEquals(x, player.getX());
        assertEquals(y, player.getY());

        // return
        phone.press(FIRE);
        // FIRE on the pause menu resumes play, and the clock moves on again.
        assertFalse(phone.canvas.isPaused());
        phone.idle(1500);
        assertTrue(cook.clock.getElapsed() > elapsed);

        // hidden and shown again
        phone.host.hideNotify();
        // Hiding the canvas pauses just as the soft key does, and showing it again resumes.
        assertTrue(phone.canvas.isPaused());
        phone.host.showNotify();
        assertFalse(phone.canvas.isPaused());

        // sound off, then quit to the level map
        phone.host.keyPressed(-6);
        // In the pause menu, DOWN and FIRE flip the sound, and a second DOWN and FIRE quit to the
        // level map, which leaves the canvas unpaused.
        boolean muted = MusicPlayer.getInstance().isMuted();
        phone.press(DOWN, FIRE);
        assertEquals(!muted, MusicPlayer.getInstance().isMuted());
        phone.press(DOWN, FIRE);
        assertTrue(phone.screen() instanceof ContinueScreen);
        assertFalse(phone.canvas.isPaused());
        phone.host.keyPressed(-6);
        // On the map the soft key must not pause, matching MainCanvas.isBackBlocked, which is true
        // on every screen but GameScreen2.
        assertFalse("the soft key pauses only a level", phone.canvas.isPaused());
    }
}
