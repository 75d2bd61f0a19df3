package games;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.MainCanvas;
import unnamed.SoundMenuScreen;

/**
 * Runs games.MainMIDlet on MicroEmulator's headless device, then stops the frame loop of
 * games.GameScreen and drives its MainCanvas one frame at a time in the loop's place.
 */
public final class Phone {
    /**
     * Each key is a single bit, so keys held together in one frame are ORed into one mask.
     */
    public static final int UP = 0x2, LEFT = 0x4, RIGHT = 0x20, DOWN = 0x40, FIRE = 0x100;

    public final GameScreen host;
    public final MainCanvas canvas;
    /**
     * Always 320x240, whatever size start() was given; pixel() reads from this image, never from
     * the device screen.
     */
    public final Image frame = Image.createImage(320, 240);

    private Phone(GameScreen host) throws Exception {
        this.host = host;
        // Read by name through reflection, so renaming the "game" field of GameScreen breaks every
        // test.
        this.canvas = (MainCanvas) field(host, "game");
    }

    /** Starts the MIDlet on a screen of this size and takes over its frame loop. */
    public static Phone start(int width, int height) throws Exception {
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "" + width, "" + height,
                "games.MainMIDlet"});
        // Polls every 20 ms, 500 times, so about ten seconds before failing.
        for (int i = 0; i < 500; i++) {
            MIDlet midlet = MIDletBridge.getCurrentMIDlet();
            if (midlet instanceof MainMIDlet && Display.getDisplay(midlet).getCurrent() instanceof GameScreen) {
                GameScreen host = (GameScreen) Display.getDisplay(midlet).getCurrent();
                host.stop();
                // After stop() the loop no longer paints, so from here on frames come only from
                // frame() and are not interleaved with the loop's.
                Thread.sleep(100);
                return new Phone(host);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the MIDlet did not start");
    }

    /** Starts the MIDlet on the 320x240 screen and answers "no" to the sound question. */
    public static Phone startSilent() throws Exception {
        Phone phone = start(320, 240);
        phone.waitFor(SoundMenuScreen.class);
        // On the sound question right moves to "no" and fire picks it.
        phone.press(RIGHT, FIRE);
        return phone;
    }

    /** One frame with these keys held: the keys go to the screen, which is then painted. */
    public void frame(int keys) {
        canvas.handleKeys(keys);
        canvas.render(frame.getGraphics());
    }

    /** Each key pressed for a frame, with a frame of no keys before and after. */
    public void press(int... keys) {
        // The empty frame between keys releases one key before the next, so a repeat such as
        // press(LEFT, LEFT) counts as two presses.
        for (int i = 0; i < keys.length; i++) {
            frame(0);
            frame(keys[i]);
        }
        frame(0);
    }

    /** Frames with no key held, for this long. */
    public void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
            frame(0);
            Thread.sleep(20);
        }
    }

    public unnamed.GameScreen screen() throws Exception {
        return (unnamed.GameScreen) field(canvas, "screen");
    }

    /** Frames with no key held until the screen is one of this class. */
    public void waitFor(Class type) throws Exception {
        // Gives up after 15 seconds and names the screen it is still on.
        for (long end = System.currentTimeMillis() + 15000; !type.isInstance(screen());) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("still on " + screen().getClass().getName() + ", not " + type.getName());
            }
            frame(0);
            Thread.sleep(20);
        }
    }

    /** The colour of a pixel of the last frame. */
    public int pixel(int x, int y) {
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte so the result compares with 0xRRGGBB literals.
        return rgb[0] & 0xFFFFFF;
    }

    public static Object field(Object owner, String name) throws Exception {
        // Looks only at fields declared by the runtime class itself; a field inherited from a
        // superclass is not found and this throws.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
