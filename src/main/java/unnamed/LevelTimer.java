package unnamed;

/**
 * Counts elapsed ticks against the time limit of a level.
 *
 */
public final class LevelTimer {
    private int elapsed;

    /**
     * Initialize variable.
     */
    public LevelTimer() {
        this.elapsed = 0;
    }

    public final int getElapsed() {
        return elapsed;
    }

    /**
     *
     * @param level
     * @return ticks left for the level
     */
    public final int remaining(int level) {
        // Goes negative once elapsed passes the limit.
        return limitFor(level) - elapsed;
    }

    public final void reset() {
        elapsed = 0;
    }

    public final void tick() {
        // Adds one per call; the caller sets the pace.
        this.elapsed++;
    }

    /**
     *
     * @param level
     * @return
     */
    public final boolean isTimeUp(int level) {
        int limit = limitFor(level);
        if (elapsed >= limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     *
     * @param level
     * @return tick limit of the level, 0 for unknown levels
     */
    private static int limitFor(int level) {
        switch (level) {
            case 1:
                // Levels 1 to 4 all allow 120 ticks.
                return 2 * 60;
            case 2:
                return 2 * 60;
            case 3:
                return 2 * 60;
            case 4:
                return 2 * 60;
            default:
                // Any other level has a limit of 0, so isTimeUp is true at once.
                return 0;
        }

    }
}
