package games;

import java.lang.reflect.Field;

import unnamed.ContinueScreen;
import unnamed.Cooldowns;
import unnamed.GameScreen2;
import unnamed.LevelTimer;
import unnamed.MenuCursor;
import unnamed.RoundTimer;
import unnamed.SpriteMover;
import unnamed.VisitorQueue;

/**
 * Plays the level on the phone's screen as a player would: moves the cursor by keys,
 * walks the cook with fire and waits for the cook to arrive.
 */
public final class Cook {
    /** The cursor's stations, as MenuCursor numbers them. */
    public static final int BIN = 6, BARREL = 10, TRAY = 11, VISITOR = 12;
    /** The station of each ingredient, by IconCache index. */
    public static final int[] STATION_OF = {9, 1, 7, 5, 3, 8, 0, 4};

    private final Phone phone;
    public final GameScreen2 level;
    public final VisitorQueue visitors;
    public final Cooldowns carried;
    public final LevelTimer clock;
    private final SpriteMover walker;
    private final MenuCursor cursor;

    /** Opens the level map, chooses the level and reads its tutorial pages: the level starts. */
    public static Cook play(Phone phone, int levelNumber) throws Exception {
        phone.canvas.setScreen(ContinueScreen.getInstance(phone.canvas));
        // Each LEFT moves the map cursor one level on from level 1, as LevelMapTest shows.
        for (int i = 1; i < levelNumber; i++) {
            phone.press(Phone.LEFT);
        }
        // Level 1 needs seven presses: one to choose the level and one for each of its six
        // tutorial pages. Page 7 is reached only if the level has not started by then.
        for (int page = 0; !(phone.screen() instanceof GameScreen2); page++) {
            if (page > 6) {
                throw new AssertionError("level " + levelNumber + " did not start");
            }
            phone.press(Phone.FIRE);
        }
        return new Cook(phone);
    }

    private Cook(Phone phone) throws Exception {
        this.phone = phone;
        this.level = (GameScreen2) phone.screen();
        // These fields are looked up by name, so renaming them in GameScreen2 breaks every test
        // that plays.
        this.visitors = (VisitorQueue) Phone.field(level, "visitorQueue");
        this.carried = (Cooldowns) Phone.field(level, "inventory");
        this.clock = (LevelTimer) Phone.field(level, "gameClock");
        this.walker = (SpriteMover) Phone.field(level, "walker");
        this.cursor = (MenuCursor) Phone.field(Phone.field(level, "arrowCursor"), "model");
    }

    /** Moves the cursor to a station by the fewest key presses (keys of the 320 wide screen). */
    public void cursorTo(int station) throws Exception {
        // The first key is worked out again after every press, so the walk follows where the
        // cursor actually moved.
        while (cursor.getState() != station) {
            // Once the level is over the cursor no longer moves, and without this check the loop
            // would never end.
            if (phone.screen() != level) {
                throw new AssertionError("the level is over");
            }
            phone.press(firstKey(cursor.getState(), station));
        }
    }

    /**
     * Breadth-first search over the 13 cursor states. firstKey[s] is the first key on a shortest
     * path to s, and 0 means s is not reached yet. No key code may be 0, and from must differ from
     * station.
     */
    private static int firstKey(int from, int station) throws Exception {
        int[] keys = {Phone.LEFT, Phone.RIGHT, Phone.UP, Phone.DOWN};
        int[] firstKey = new int[13];
        // Each state is queued at most once, so 13 slots are enough. station must be in 0 to 12
        // and reachable.
        int[] queue = new int[13];
        int head = 0, tail = 0;
        queue[tail++] = from;
        firstKey[from] = -1;
        while (firstKey[station] == 0) {
            int state = queue[head++];
            for (int k = 0; k < keys.length; k++) {
                int next = step(state, keys[k]);
                if (firstKey[next] == 0) {
                    // Neighbours of the start take the key itself. Every state further out
                    // inherits the first key of its parent's path.
                    firstKey[next] = state == from ? keys[k] : firstKey[state];
                    queue[tail++] = next;
                }
            }
        }
        return firstKey[station];
    }

    private static int step(int state, int key) throws Exception {
        // One key is replayed on a fresh MenuCursor, so the search never moves the cursor of the
        // level.
        MenuCursor model = new MenuCursor();
        Field f = MenuCursor.class.getDeclaredField("state");
        f.setAccessible(true);
        f.setInt(model, state);
        // The keys cross over: LEFT and RIGHT call moveUp and moveDown, and UP and DOWN call
        // moveLeft and moveRight. This must match how the level moves its cursor, or the search
        // chooses keys that lead somewhere else.
        if (key == Phone.LEFT) {
            model.moveUp();
        } else if (key == Phone.RIGHT) {
            model.moveDown();
        } else if (key == Phone.UP) {
            model.moveLeft();
        } else {
            model.moveRight();
        }
        return model.getState();
    }

    /** Fire: the cook walks to the cursor and acts there; waits until the cook has arrived. */
    public void act() throws Exception {
        phone.press(Phone.FIRE);
        // The cook is walking as long as the walker has a target. Ten seconds without arriving
        // fails the test.
        for (long end = System.currentTimeMillis() + 10000; walker.hasTarget();) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the cook did not reach station " + cursor.getState());
            }
            phone.idle(40);
        }
    }

    public void actAt(int station) throws Exception {
        cursorTo(station);
        act();
    }

    /** Waits for a visitor to reach the head of the line. */
    public RoundTimer waitForVisitor() throws Exception {
        for (long end = System.currentTimeMillis() + 20000;; phone.idle(100)) {
            RoundTimer head = visitors.peek();
            // A head whose owner is still active has not arrived yet, so it is not served.
            if (head != null && !head.getOwner().isActive()) {
                return head;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no visitor came");
            }
        }
    }

    /** Talks to the visitor at the head of the line, fetches the order and serves it. */
    public void serveRight() throws Exception {
        RoundTimer head = waitForVisitor();
        // The order is read only after the visitor has been talked to. A visitor who was already
        // talked to is not talked to again.
        if (!head.isTalkedTo()) {
            actAt(VISITOR);
        }
        byte[] order = head.getOrder().getCounts();
        // The bin empties everything carried, so the order is built up from nothing.
        actAt(BIN);
        for (int i = 0; i < order.length; i++) {
            for (int n = 0; n < order[i]; n++) {
                if (carried.isExpired(i)) {
                    // rotten: to the barrel, then fetch it anew
                    actAt(BARREL);
                    // This fetch only brings back the count held before binning; the fetch below
                    // adds the one this pass needs.
                    actAt(STATION_OF[i]);
                }
                actAt(STATION_OF[i]);
            }
        }
        actAt(VISITOR);
    }
}
