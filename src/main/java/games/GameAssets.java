package games;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * Sprites and layers of the level. Each is made once from its image
 * and the same object is returned on every call.
 */
public final class GameAssets {
    // frame sequences of the cook and the visitors: one frame each, as MicroEmulator's
    // pixel-level collision of a Sprite with a TiledLayer fails on any other frame
    // (cook.png, visitor0.png to visitor3.png: 32x48)
    public int[] leftFrames = {0};
    public int[] downFrames = {0};
    public int[] upFrames = {0};
    public int[] rightFrames = {0};
    public int[] fallFrames = {0};
    public int[] pendingFrames = {0};
    public int[] returnFrames = {0};
    public int[] transformFrames = {0};
    // the tray, empty or holding (tray.png, 24x24 frames)
    public int[] trayFrames = {0};
    public int[] holdFrames = {1};
    // animation periods in ms
    public int animPeriod = 150;
    public int customerPeriod = 300;

    private Sprite player;
    private Sprite traySprite;
    private Sprite[] customers = new Sprite[4];
    private TiledLayer mapLayer;
    private TiledLayer wallLayer;
    private TiledLayer fenceLayer;
    private TiledLayer obstacleLayer;
    private Image foodSheet;

    public final Sprite getPlayer() throws IOException {
        if (player == null) {
            player = new Sprite(Image.createImage("/cook.png"), 32, 48);
        }
        return player;
    }

    public final Sprite getTraySprite() throws IOException {
        if (traySprite == null) {
            traySprite = new Sprite(Image.createImage("/tray.png"), 24, 24);
        }
        return traySprite;
    }

    public final Sprite getCustomerSprite0() throws IOException {
        return getCustomer(0);
    }

    public final Sprite getCustomerSprite1() throws IOException {
        return getCustomer(1);
    }

    public final Sprite getCustomerSprite2() throws IOException {
        return getCustomer(2);
    }

    public final Sprite getCustomerSprite3() throws IOException {
        return getCustomer(3);
    }

    private Sprite getCustomer(int index) throws IOException {
        if (customers[index] == null) {
            customers[index] = new Sprite(Image.createImage("/visitor" + index + ".png"), 32, 48);
        }
        return customers[index];
    }

    /**
     * The floor, 11x9 tiles of 32 pixels: 352x288.
     */
    public final TiledLayer getMapLayer() throws IOException {
        if (mapLayer == null) {
            mapLayer = new TiledLayer(11, 9, Image.createImage("/floor.png"), 32, 32);
            mapLayer.fillCells(0, 0, 11, 9, 1);
        }
        return mapLayer;
    }

    /**
     * The back wall along the top, leaving the visitors' door open at its left.
     */
    public final TiledLayer getWallLayer() throws IOException {
        if (wallLayer == null) {
            wallLayer = new TiledLayer(9, 1, Image.createImage("/wall.png"), 32, 32);
            wallLayer.fillCells(1, 0, 8, 1, 1);
        }
        return wallLayer;
    }

    public final TiledLayer getFenceLayer() throws IOException {
        if (fenceLayer == null) {
            fenceLayer = new TiledLayer(7, 1, Image.createImage("/wall.png"), 32, 32);
        }
        return fenceLayer;
    }

    public final TiledLayer getObstacleLayer() throws IOException {
        if (obstacleLayer == null) {
            obstacleLayer = new TiledLayer(9, 1, Image.createImage("/wall.png"), 32, 32);
        }
        return obstacleLayer;
    }

    public final Image getFoodSheet() throws IOException {
        if (foodSheet == null) {
            foodSheet = Image.createImage("/food.png");
        }
        return foodSheet;
    }
}
