package unnamed;

import java.io.IOException;

/**
 * Source for event reader
 */
public abstract class EventSource {
	/**
	 * Every source starts enabled; the flag is visible to subclasses.
	 */
	protected boolean enabled = true;
	
	// Get the next event
	public abstract ParseEvent nextEvent() throws IOException;
	
	// Peek event
	public abstract ParseEvent peekEvent() throws IOException;
}
