/*
 * Checks VisitorQueue. It assigns lanes by place in line and moves everyone up when the head is
 * polled. Its process ticks the waiting timers except while the queue is paused.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VisitorQueueTest {
    private static RoundTimer visitor() {
        return new RoundTimer(new FallingSprite(null, null, null));
    }

    @Test
    public void visitorsLineUpInLanesAndMoveUpWhenTheHeadLeaves() {
        VisitorQueue line = new VisitorQueue();
        // Polling an empty queue returns null.
        assertNull(line.poll());
        RoundTimer first = visitor(), second = visitor(), third = visitor();
        line.add(first);
        line.add(second);
        line.add(third);
        // Lanes follow the order of adding: 0, 1 and 2.
        assertEquals(2, third.getOwner().getLane());
        assertSame(first, line.peek());
        assertSame(first, line.poll());
        assertSame(second, line.peek());
        assertEquals(0, second.getOwner().getLane());
        // Polling the head moves each remaining visitor down one lane.
        assertEquals(1, third.getOwner().getLane());
        assertEquals(2, line.getAll().size());
    }

    @Test
    public void waitingVisitorsLosePatienceEachSecondExceptWhilePaused() {
        VisitorQueue line = new VisitorQueue();
        RoundTimer head = visitor();
        line.add(head);
        head.startTimer();
        line.pause();
        for (int i = 0; i < 40; i++) {
            line.process();
        }
        assertFalse(head.isExpired());
        line.resume();
        for (int i = 0; i < 40; i++) {
            // Forty processed seconds exceed the 39 a head visitor can wait at most, so only the
            // calls after resume count.
            line.process();
        }
        assertTrue(head.isExpired());
    }
}
