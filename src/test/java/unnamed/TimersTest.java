/*
 * Checks RoundTimer's patience for each place in line and the undoing of talked-to. It also checks
 * that an armed DelayCallbackTask can be disarmed, and that LevelTimer runs out at 120 ticks. One
 * tick stands for one second.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimersTest {
    private static RoundTimer visitorInLane(int lane) {
        // The sprite is built from nulls; only its lane matters to the timer.
        FallingSprite walker = new FallingSprite(null, null, null);
        walker.setLane(lane);
        RoundTimer patience = new RoundTimer(walker);
        patience.startTimer();
        return patience;
    }

    private static void tick(RoundTimer patience, int seconds) {
        for (int i = 0; i < seconds; i++) {
            patience.tick();
        }
    }

    @Test
    public void aVisitorWaitsThirtyFiveToThirtyNineSecondsTimesItsPlaceInLine() {
        RoundTimer head = visitorInLane(0);
        tick(head, 28);
        assertFalse(head.isNearlyDone());
        tick(head, 6);
        // The head is nearly done after 29 to 34 seconds; it is not expired at 34 but is by 39.
        assertTrue(head.isNearlyDone());
        assertFalse(head.isExpired());
        tick(head, 5);
        assertTrue(head.isExpired());

        RoundTimer third = visitorInLane(2);
        // The third in line waits three times as long: not expired at 104 seconds, expired by 117,
        // which is 3 × 39.
        tick(third, 104);
        assertFalse(third.isExpired());
        tick(third, 13);
        assertTrue(third.isExpired());
    }

    @Test
    public void aVisitorTalkedToAndAServeBannerCanBeUndone() {
        RoundTimer head = visitorInLane(0);
        head.setTalkedTo(true);
        head.setTalkedTo(false);
        assertFalse(head.isTalkedTo());

        GameSession session = new GameSession(null);
        session.setFinished(true);
        DelayCallbackTask banner = new DelayCallbackTask();
        banner.setCallback(session);
        banner.arm(true);
        // arm(false) disarms the task, so run leaves the session's finished flag as it was.
        banner.arm(false);
        banner.run();
        assertTrue("a disarmed task leaves the serve shown", session.isFinished());
    }

    @Test
    public void theLevelClockRunsOutAtOneHundredAndTwenty() {
        LevelTimer clock = new LevelTimer();
        for (int i = 0; i < 119; i++) {
            clock.tick();
        }
        for (int level = 1; level <= 4; level++) {
            assertFalse(clock.isTimeUp(level));
            // After 119 ticks one second remains on every level, so all four share the same limit.
            assertEquals(1, clock.remaining(level));
        }
        clock.tick();
        assertTrue(clock.isTimeUp(4));
        assertEquals(0, clock.remaining(1));
        clock.reset();
        // reset sets elapsed back to zero, so time is no longer up.
        assertEquals(0, clock.getElapsed());
        assertFalse(clock.isTimeUp(1));
    }
}
