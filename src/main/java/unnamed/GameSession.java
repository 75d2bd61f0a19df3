/*
 * Holds one player's game state: the name, current level and score, a combo counter, a capped
 * timer and the best score for each of four levels. Callers add points through addScore, using
 * getUnitValue, getPenalty and getStreakBonus for the level-dependent amounts, and ask
 * isLevelComplete whether the level's threshold is reached. Scores are then copied into the
 * per-level table with updateLevelScore or setLevelScore, and getTotalScore sums that table. The
 * slot number links the session to a stored entry.
 */
package unnamed;

public final class GameSession {
    private String name;
    private int level;
    private int score;
    private boolean finished;
    private int combo;
    private int timer;
    private int lastGain;
    /**
     * Both arrays have one entry per level; the score accessors map level 1 to index 0.
     */
    private int[] levelScores;
    private boolean[] levelUnlocked;
    /**
     * Stays -1 until setSlot is called; NameEntryScreen passes this value to SaveStore.load.
     */
    private int slot;
    private int total;

    public GameSession(String playerName) {
        this(playerName, 1, 0);
    }

    /**
     * Only index 0 of levelUnlocked starts true, and all four best scores start at zero.
     */
    private GameSession(String playerName, int startLevel, int startScore) {
        this.name = playerName;
        this.level = 1;
        this.score = 0;
        this.finished = false;

        this.levelUnlocked = new boolean[4];
        this.levelScores = new int[4];

        this.levelUnlocked[0] = true;
        this.levelScores[0] = 0;
        for (int i = 1; i < 4; i++) {
             this.levelUnlocked[i] = false;
             this.levelScores[i] = 0;
        }

        this.slot = -1;
        this.combo = 0;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String playerName) {
        this.name = playerName;
    }

    public final int getLevel() {
        return this.level;
    }

    /**
     * Changing level also resets the running score to zero, so every level starts from zero.
     */
    public final void setLevel(int newLevel) {
        this.level = newLevel;
        this.score = 0;
    }

    public final int getScore() {
        return this.score;
    }

    /**
     * Points per unit are ten times the level for levels 1 to 4; any other level yields 0.
     */
    public final int getUnitValue() {
        int points = 0;
        switch (this.level) {
            case 1:
                points = 10;
                break;
            case 2:
                points = 20;
                break;
            case 3:
                points = 30;
                break;
            case 4:
                points = 40;
                break;
        }
        return points;
    }

    /**
     * Returns a negative amount, five times the level, meant to be passed to addScore; levels
     * outside 1 to 4 yield 0.
     */
    public final int getPenalty() {
        int points = 0;
        switch (this.level) {
            case 1:
                points = -5;
                break;
            case 2:
                points = -10;
                break;
            case 3:
                points = -15;
                break;
            case 4:
                points = -20;
                break;
        }
        return points;
    }

    /**
     * Points may be negative, and lastGain keeps the most recent amount, sign included.
     */
    public final void addScore(int points) {
        this.score += points;
        this.lastGain = points;
    }

    /**
     * Thresholds per level are 50, 100, 160 and 200; a level outside 1 to 4 never completes.
     */
    public final boolean isLevelComplete() {
        boolean complete = false;
        int currentScore = this.score;

        switch (this.level) {
            case 1:
                if (currentScore >= 50) {
                    complete = true;
                }
                break;
            case 2:
                if (currentScore >= 100) {
                    complete = true;
                }
                break;
            case 3:
                if (currentScore >= 160) {
                    complete = true;
                }
                break;
            case 4:
                if (currentScore >= 200) {
                    complete = true;
                }
                break;
        }
        return complete;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean hasCombo() {
        if (this.combo > 0) {
            return true;
        } else {
            return false;
        }
    }

    public final void setFinished(boolean isFinished) {
        this.finished = isFinished;
    }

    public final void resetTimer() {
        this.timer = 0;
    }

    /**
     * Counts up one per call and stops at 20, so getTimer never exceeds 20.
     */
    public final void tickTimer() {
        if (this.timer < 20) {
            this.timer++;
        }
    }

    public final int getTimer() {
        return this.timer;
    }

    public final int getLastGain() {
        return this.lastGain;
    }

    /**
     * A streak means a positive combo that is a multiple of three: 3, 6, 9 and so on.
     */
    public final boolean isComboStreak() {
        if (this.combo > 0 && this.combo % 3 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On a streak, the bonus is the combo times five times the level; for example, combo 6 on
     * level 2 gives 6 × 10 = 60. Otherwise the result is 0.
     */
    public final int getStreakBonus() {
        if (this.combo > 0 && this.combo % 3 == 0) {
            switch (this.level) {
                case 1:
                    return this.combo * 5;
                case 2:
                    return this.combo * 10;
                case 3:
                    return this.combo * 15;
                case 4:
                    return this.combo * 20;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    public final void incrementCombo() {
        this.combo++;
    }

    public final void resetCombo() {
        this.combo = 0;
    }

    public final int getCombo() {
        return this.combo;
    }

    public final boolean isLevelUnlocked(int levelNum) {
        return this.levelUnlocked[levelNum];
    }

    /**
     * Level numbers are 1-based; a value outside 1 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public final void setLevelScore(int levelNum, int scoreVal) {
        this.levelScores[levelNum - 1] = scoreVal;
    }

    public final int getLevelScore(int levelNum) {
        return this.levelScores[levelNum - 1];
    }

    /**
     * Keeps the best result: a stored 80 with a current score of 120 becomes 120, while a current
     * score of 50 leaves 80.
     */
    public final void updateLevelScore(int levelNum) {
        int stored = this.levelScores[levelNum - 1];
        int current = this.score;

        if (current > stored) {
            this.levelScores[levelNum - 1] = current;
        }
    }

    /**
     * Recomputes the total from zero on every call by summing the best scores of levels 1 through
     * 4.
     */
    public final int getTotalScore() {
        this.total = 0;
        int i = 1;
        while (true) {
            if (i > 4) {
                break;
            }
            this.total += getLevelScore(i);
            i++;
        }
        return this.total;
    }

    public final void unlockLevel(int levelNum) {
        this.levelUnlocked[levelNum - 1] = true;
    }

    public final int getSlot() {
        return this.slot;
    }

    public final void setSlot(int slot) {
        this.slot = slot;
    }
}
