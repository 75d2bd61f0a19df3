package unnamed;

import java.util.Vector;

/**
 * The visitors waiting in line, the head first.
 * Each visitor stands in the lane of its place in the line.
 */
public final class VisitorQueue {
	private Vector visitors = new Vector();
	private boolean paused;

	/**
	 * Puts a visitor at the end of the line.
	 */
	public final synchronized void add(RoundTimer visitor) {
		visitor.getOwner().setLane(visitors.size());
		visitors.addElement(visitor);
	}

	/**
	 * Takes the visitor at the head of the line, who walks away,
	 * and moves the others up one lane.
	 * @return the head, or null if the line is empty
	 */
	public final synchronized RoundTimer poll() {
		if (visitors.isEmpty()) {
			return null;
		}
		RoundTimer head = (RoundTimer) visitors.elementAt(0);
		visitors.removeElementAt(0);
		head.getOwner().setReturning(true);
		head.unlockOwner();
		for (int i = 0; i < visitors.size(); i++) {
			((RoundTimer) visitors.elementAt(i)).getOwner().setLane(i);
		}
		return head;
	}

	/**
	 * @return the visitor at the head of the line, or null
	 */
	public final synchronized RoundTimer peek() {
		if (visitors.isEmpty()) {
			return null;
		}
		return (RoundTimer) visitors.elementAt(0);
	}

	public final Vector getAll() {
		return visitors;
	}

	/**
	 * Called each second: every waiting visitor loses some patience.
	 */
	public final synchronized void process() {
		if (paused) {
			return;
		}
		for (int i = 0; i < visitors.size(); i++) {
			((RoundTimer) visitors.elementAt(i)).tick();
		}
	}

	/**
	 * Stops the visitors and their patience.
	 */
	public final synchronized void pause() {
		paused = true;
		for (int i = 0; i < visitors.size(); i++) {
			((RoundTimer) visitors.elementAt(i)).lockOwner();
		}
	}

	/**
	 * Lets the visitors go on.
	 */
	public final synchronized void resume() {
		paused = false;
		for (int i = 0; i < visitors.size(); i++) {
			((RoundTimer) visitors.elementAt(i)).unlockOwner();
		}
	}
}
