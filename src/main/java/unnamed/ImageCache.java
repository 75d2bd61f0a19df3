package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shared cache of images loaded from the resources.
 *
 */
public final class ImageCache {
    /**
     * Images keyed by file name.
     */
    private Hashtable images = new Hashtable();
    /**
     * A single instance, created on first use and shared by all screens.
     */
    private static ImageCache instance;

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * Loads an image from the resources into the cache.
     *
     * @param imageFile
     * @throws java.io.IOException
     */
    public final void load(String imageFile) throws IOException {
        // The path is relative to the resource root. Loading a name again replaces its image; a
        // failed load throws and leaves the cache unchanged.
        images.put(imageFile, Image.createImage("/" + imageFile)); // create image to table from resources folder
    }

    /**
     * Returns the cached image, or null.
     *
     * @param imageFile
     * @return
     */
    public final Image get(String imageFile) {
        Image image = (Image) images.get(imageFile);

        return image;
    }

    /**
     * Remove image file from memory (say if we not use it anymore)
     *
     *
     */
    public final void release(String imageFile) {
        Image image = get(imageFile); // get Image

        // Releasing a name that is not cached does nothing.
        if (image == null) {
            return;
        }

        images.remove(imageFile);
    }

    /**
     * Draws a cached image; does nothing if it is not cached.
     *
     * @param g
     * @param imageFile
     * @param x piksel
     * @param y piksel
     */
    public final void draw(Graphics g, String imageFile, int x, int y) {
        Image image = (Image) images.get(imageFile); // get Image

        if (image == null) {
            // not cached
            return;
        }

        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a cached image mirrored at a fixed position; x and y are ignored.
     *
     * @param g
     * @param imageFile
     * @param x
     * @param y
     */
    public final void drawTransformed(Graphics g, String imageFile, int x, int y) {
        Image image = (Image) images.get(imageFile); // get Image

        if (image == null) {
            // not cached
            return;
        }

        // Always mirrored and drawn at 135,0, whatever position is passed.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_MIRROR,
                135, 0, Graphics.TOP | Graphics.LEFT);

    }
}
