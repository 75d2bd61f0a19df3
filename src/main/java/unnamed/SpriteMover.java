/*
 * Runs a loop on its own thread that walks a sprite toward a target point in 5-pixel steps,
 * sleeping 60 ms between steps. Other code sets the target, the station, the next facing and the
 * pause state through the setters, and the loop reads these fields on each pass. Each pass picks a
 * direction, switches the animation when the direction changes, moves the sprite and asks the
 * screen whether it collided. When the sprite is within 5 pixels of the target on both axes, the
 * loop reports the station to the listener, clears the target, shows the requested facing and
 * tells the controller that movement has stopped.
 */
package unnamed;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteMover implements Runnable {
    private GameScreen2 screen;
    private Sprite sprite;
    private ControlLock controller;
    /**
     * currentDirection is the direction whose frames are shown, while direction is the one chosen
     * for the next step; frames change only when they differ.
     */
    private byte currentDirection;
    private byte direction;
    private int[] downFrames;
    private int downTransform;
    private int[] upFrames;
    private int upTransform;
    private int[] leftFrames;
    private int leftTransform;
    private int[] rightFrames;
    private int rightTransform;
    /**
     * The value -1 in either coordinate means there is no target, and the loop idles.
     */
    private int targetX;
    private int targetY;
    private byte nextDirection;
    private int station;
    private boolean suspended;
    private InputListener listener;
    /**
     * While turning is set, the loop lines up the vertical axis first instead of the horizontal
     * one.
     */
    private boolean turning;

    /**
     * Starts paused and without a target, so run only sleeps until resume and setTarget have both
     * been called.
     */
    public SpriteMover(GameScreen2 screen, Sprite sprite, ControlLock controller) {
        this.currentDirection = GameCanvas.DOWN;
        this.direction = GameCanvas.DOWN;
        this.screen = screen;
        this.sprite = sprite;
        this.controller = controller;
        this.suspended = true;
        clearTarget();
    }

    public final void setListener(InputListener l) {
        this.listener = l;
    }

    /**
     * Marks the controller as running; run sets it back to false on arrival.
     */
    public final void setTarget(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        this.controller.setRunning(true);
    }

    /**
     * Takes effect only on arrival, when applyAnimation turns the sprite to face this direction.
     */
    public final void setNextDirection(int dir) {
        this.nextDirection = (byte) dir;
    }

    /**
     * turning is set when the current station is 8, 9 or 11, or is 10 and the new one is 12, so
     * the next walk aligns vertically first.
     */
    public final void setStation(int newStation) {
        if (this.station == 8 || this.station == 11 || this.station == 9 || this.station == 10 && newStation == 12) {
            this.turning = true;
        }
        this.station = newStation;
    }

    /**
     * Copies nextDirection into direction; any value other than the four GameCanvas directions
     * leaves the frames unchanged.
     */
    private void applyAnimation() {
        this.direction = this.nextDirection;
        switch (this.nextDirection) {
            case GameCanvas.UP:
                this.sprite.setFrameSequence(this.upFrames);
                this.sprite.setTransform(this.upTransform);
                this.currentDirection = this.nextDirection;
                break;
            case GameCanvas.LEFT:
                this.sprite.setFrameSequence(this.leftFrames);
                this.sprite.setTransform(this.leftTransform);
                this.currentDirection = this.nextDirection;
                break;
            case GameCanvas.RIGHT:
                this.sprite.setFrameSequence(this.rightFrames);
                this.sprite.setTransform(this.rightTransform);
                this.currentDirection = this.nextDirection;
                break;
            case GameCanvas.DOWN:
                this.sprite.setFrameSequence(this.downFrames);
                this.sprite.setTransform(this.downTransform);
                this.currentDirection = this.nextDirection;
                break;
        }
    }

    public final boolean hasTarget() {
        if (this.targetX != -1 && this.targetY != -1) {
            return true;
        } else {
            return false;
        }
    }

    public final void clearTarget() {
        this.targetX = -1;
        this.targetY = -1;
    }

    public final void setAnimations(int[] downAnim, int downOffset, int[] upAnim, int upOffset, int[] leftAnim, int leftOffset, int[] rightAnim, int rightOffset) {
        this.downFrames = downAnim;
        this.downTransform = 0;
        this.upFrames = upAnim;
        this.upTransform = 0;
        this.leftFrames = leftAnim;
        this.leftTransform = 0;
        this.rightFrames = rightAnim;
        this.rightTransform = 0;
    }

    public final void pause() {
        this.suspended = true;
    }

    public final void resume() {
        this.suspended = false;
    }

    /**
     * The loop never returns, and a pass that ends in a collision restarts at once without
     * sleeping.
     */
    public final void run() {
        int turnDelay = 0;
        while (true) {
            // Idles in 60 ms steps while paused or while no target is set.
            if (this.suspended || this.targetX == -1 || this.targetY == -1) {
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                int spriteX = this.sprite.getX();
                int spriteY = this.sprite.getY();

                // In normal mode, x is lined up first. For a sprite at (40, 100) and a target at
                // (100, 50), it moves right until x is between 95 and 105, then moves up until y
                // is between 45 and 55, where it arrives.
                if (!this.turning) {
                    if (spriteX < this.targetX - 5) {
                        this.direction = GameCanvas.RIGHT;
                    } else if (spriteX > this.targetX + 5) {
                        this.direction = GameCanvas.LEFT;
                    } else if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY > this.targetY) {
                        this.direction = GameCanvas.UP;
                    } else if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY < this.targetY) {
                        this.direction = GameCanvas.DOWN;
                    }

                    // On arrival, the listener runs before clearTarget; then the facing is applied
                    // and every turning state is reset.
                    if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5) {
                        if (this.listener != null) {
                            this.listener.onInput(this.station);
                        }
                        clearTarget();
                        applyAnimation();
                        this.turning = false;
                        turnDelay = 0;
                        this.controller.setRunning(false);
                        continue;
                    }
                } else {
                    if (spriteY < this.targetY - 5) {
                        this.direction = GameCanvas.DOWN;
                    } else if (spriteY > this.targetY + 5) {
                        this.direction = GameCanvas.UP;
                    } else if (spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5 && spriteX > this.targetX) {
                        this.direction = GameCanvas.LEFT;
                    } else if (spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5 && spriteX < this.targetX) {
                        this.direction = GameCanvas.RIGHT;
                    }

                    if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5) {
                        if (this.listener != null) {
                            this.listener.onInput(this.station);
                        }
                        clearTarget();
                        applyAnimation();
                        this.turning = false;
                        turnDelay = 0;
                        this.controller.setRunning(false);
                        continue;
                    }

                    // Turning mode ends on its own after 18 passes, even if the sprite has not
                    // arrived.
                    turnDelay++;
                    if (turnDelay == 18) {
                        this.turning = false;
                        turnDelay = 0;
                    }
                }

                // The step is taken first and undone if the screen reports a collision.
                if (this.direction == GameCanvas.DOWN) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.downFrames);
                        this.sprite.setTransform(this.downTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(0, 5);
                    // After a collision, the step is reversed, direction is rotated to the next
                    // one (down to left, left to down, up to right, right to up) and turning mode
                    // starts. The next pass recomputes direction from the position.
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(0, -5);
                        this.direction = GameCanvas.LEFT;
                        this.turning = true;
                        continue;
                    }
                } else if (this.direction == GameCanvas.UP) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.upFrames);
                        this.sprite.setTransform(this.upTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(0, -5);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(0, 5);
                        this.direction = GameCanvas.RIGHT;
                        this.turning = true;
                        continue;
                    }
                } else if (this.direction == GameCanvas.LEFT) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.leftFrames);
                        this.sprite.setTransform(this.leftTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(-5, 0);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(5, 0);
                        this.direction = GameCanvas.DOWN;
                        this.turning = true;
                        continue;
                    }
                } else if (this.direction == GameCanvas.RIGHT) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.rightFrames);
                        this.sprite.setTransform(this.rightTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(5, 0);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(-5, 0);
                        this.direction = GameCanvas.UP;
                        this.turning = true;
                        continue;
                    }
                }

                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
