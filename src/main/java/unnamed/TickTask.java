/*
 * TimerTask that keeps a reference to the ProgressBar passed at construction.
 */
package unnamed;

import java.util.TimerTask;

public final class TickTask extends TimerTask {
    private ProgressBar target;
    private boolean running = false;

    /**
     *
     * @param target
     */
    public TickTask(ProgressBar target) {
        this.target = target;
    }

    public final void run() {
    }
}
