/*
 * Follows the MIDlet's start from the splash through the loading screen to the sound question.
 * Along the way it checks that the splash image is dropped from the cache and that the loading bar
 * is drawn full.
 */
package games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.ImageCache;
import unnamed.LoadingScreen;
import unnamed.SoundMenuScreen;
import unnamed.SplashScreen;

public class StartTest {
    @Test
    public void splashThenTheLoadingBarFillsThenTheSoundQuestion() throws Exception {
        Phone phone = Phone.start(320, 240);
        assertTrue(phone.screen() instanceof SplashScreen);
        phone.waitFor(LoadingScreen.class);
        assertNull("the splash image is let go", ImageCache.getInstance().get("splash.png"));
        // the bar's far end fills once every image, icon and font is loaded
        for (long end = System.currentTimeMillis() + 10000; phone.pixel(185, 170) != 0xC03B00;) {
            assertTrue("the loading bar did not fill", System.currentTimeMillis() < end);
            phone.canvas.render(phone.frame.getGraphics());
            Thread.sleep(50);
        }
        assertEquals(0xC03B00, phone.pixel(27, 170));
        phone.waitFor(SoundMenuScreen.class);
    }
}
