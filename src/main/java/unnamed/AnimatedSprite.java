/*
 * Image whose position and transform come from a MenuCursor model. Each move method forwards to
 * the model and then copies its coordinates into posX and posY. draw() uses those coordinates
 * minus a scroll offset, while direction, station and target y are read straight from the model.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image drawn at the position of a cursor model.
 */
public final class AnimatedSprite {
    private MenuCursor model;
    /**
     * Cached copy of the model's x, refreshed only by the constructor and the move methods.
     */
    private int posX;
    private int posY;
    private boolean visible;
    private Image image;

    public AnimatedSprite(Image image) {
        this.model = new MenuCursor();
        this.posX = this.model.getX();
        this.posY = this.model.getY();
        this.visible = true;
        this.image = image;
    }

    /**
     * Draws the image with the model's transform, offset by the given scroll position.
     */
    public final void draw(Graphics g, int posX, int posY) {
        if (!visible) {
            return;
        }
        // Screen position is the sprite position minus the scroll, so posX 100 with a scroll of 40
        // draws at x 60.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), this.model.getTransform(), this.posX - posX, this.posY - posY, Graphics.TOP | Graphics.LEFT);
    }

    public final int getX() {
        return posX;
    }

    public final int getTargetY() {
        return this.model.getTargetY();
    }

    public final int getStation() {
        return this.model.getState();
    }

    public final int getDirection() {
        return this.model.getDirection();
    }

    /**
     * Copies the model's position into the sprite.
     */
    private void updatePosition() {
        this.posX = this.model.getX();
        this.posY = this.model.getY();
    }

    public final void moveUp() {
        this.model.moveUp();
        this.updatePosition();
    }

    public final void moveDown() {
        this.model.moveDown();
        this.updatePosition();
    }

    public final void moveLeft() {
        this.model.moveLeft();
        this.updatePosition();
    }

    public final void moveRight() {
        this.model.moveRight();
        this.updatePosition();
    }
}
