package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteMover implements Runnable {
    private GameScreen2 screen;
    private Sprite sprite;
    private ControlLock controller;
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
    private int targetX;
    private int targetY;
    private byte nextDirection;
    private int stage;
    private boolean suspended;
    private InputListener listener;
    private boolean turning;

    public SpriteMover(GameScreen2 screen, Sprite sprite, ControlLock controller) {
        this.currentDirection = 6;
        this.direction = 6;
        this.screen = screen;
        this.sprite = sprite;
        this.controller = controller;
        this.suspended = true;
        clearTarget();
    }

    public final void setListener(InputListener l) {
        this.listener = l;
    }

    public final void setTarget(int x, int y) {
        this.targetX = x;
        this.targetY = y;
        this.controller.setRunning(true);
    }

    public final void setNextDirection(int dir) {
        this.nextDirection = (byte) dir;
    }

    public final void setStage(int newStage) {
        if (this.stage == 8 || this.stage == 11 || this.stage == 9 || this.stage == 10 && newStage == 12) {
            this.turning = true;
        }
        this.stage = newStage;
    }

    private void applyAnimation() {
        this.direction = this.nextDirection;
        switch (this.nextDirection) {
            case 1:
                this.sprite.setFrameSequence(this.upFrames);
                this.sprite.setTransform(this.upTransform);
                this.currentDirection = this.nextDirection;
                break;
            case 2:
                this.sprite.setFrameSequence(this.leftFrames);
                this.sprite.setTransform(this.leftTransform);
                this.currentDirection = this.nextDirection;
                break;
            case 5:
                this.sprite.setFrameSequence(this.rightFrames);
                this.sprite.setTransform(this.rightTransform);
                this.currentDirection = this.nextDirection;
                break;
            case 6:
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

    public final void run() {
        int turnDelay = 0;
        while (true) {
            if (this.suspended || this.targetX == -1 || this.targetY == -1) {
                try {
                    Thread.sleep(60L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                int spriteX = this.sprite.getX();
                int spriteY = this.sprite.getY();

                if (!this.turning) {
                    if (spriteX < this.targetX - 5) {
                        this.direction = 5;
                    } else if (spriteX > this.targetX + 5) {
                        this.direction = 2;
                    } else if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY > this.targetY) {
                        this.direction = 1;
                    } else if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY < this.targetY) {
                        this.direction = 6;
                    }

                    if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5) {
                        if (this.listener != null) {
                            this.listener.onInput(this.stage);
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
                        this.direction = 6;
                    } else if (spriteY > this.targetY + 5) {
                        this.direction = 1;
                    } else if (spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5 && spriteX > this.targetX) {
                        this.direction = 2;
                    } else if (spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5 && spriteX < this.targetX) {
                        this.direction = 5;
                    }

                    if (spriteX >= this.targetX - 5 && spriteX <= this.targetX + 5 && spriteY >= this.targetY - 5 && spriteY <= this.targetY + 5) {
                        if (this.listener != null) {
                            this.listener.onInput(this.stage);
                        }
                        clearTarget();
                        applyAnimation();
                        this.turning = false;
                        turnDelay = 0;
                        this.controller.setRunning(false);
                        continue;
                    }

                    turnDelay++;
                    if (turnDelay == 18) {
                        this.turning = false;
                        turnDelay = 0;
                    }
                }

                if (this.direction == 6) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.downFrames);
                        this.sprite.setTransform(this.downTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(0, 5);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(0, -5);
                        this.direction = 2;
                        this.turning = true;
                        continue;
                    }
                } else if (this.direction == 1) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.upFrames);
                        this.sprite.setTransform(this.upTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(0, -5);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(0, 5);
                        this.direction = 5;
                        this.turning = true;
                        continue;
                    }
                } else if (this.direction == 2) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.leftFrames);
                        this.sprite.setTransform(this.leftTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(-5, 0);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(5, 0);
                        this.direction = 6;
                        this.turning = true;
                        continue;
                    }
                } else if (this.direction == 5) {
                    if (this.currentDirection != this.direction) {
                        this.sprite.setFrameSequence(this.rightFrames);
                        this.sprite.setTransform(this.rightTransform);
                        this.currentDirection = this.direction;
                    }
                    this.sprite.move(5, 0);
                    if (this.screen.onCollision(this.sprite)) {
                        this.sprite.move(-5, 0);
                        this.direction = 1;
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
