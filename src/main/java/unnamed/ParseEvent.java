package unnamed;

import java.util.Vector;

/**
 * Parser event
 */
public class ParseEvent {
	// Line position
	int line = -1;
	
	// Event type
	int type;
	
	// Text
	private String text;
	
	/**
	 * line stays -1 until package code sets it.
	 */
	public ParseEvent(int type, String text) {
		this.type = type;
		this.text = text;
	}
	
	/**
	 * Get the line position
	 */
	public final int getLine() {
		return line;
	}
	
	/**
	 * Get event type
	 */
	public final int getType() {
		return type;
	}
	
	/**
	 * Get count of children
	 */
	public final int getChildCount() {
		// On a base event getChildren throws, so this returns 0 only when an override returns
		// null.
		Vector v = this.getChildren();
		return v == null ? 0 : v.size();
	}
	
	/**
	 * Get children
	 */
	public Vector getChildren() {
		// Event types with children must override this.
		throw new RuntimeException("Method not supported for the given event type!");
	}
	
	/**
	 * Get tag name
	 */
	public String getName() {
		// The base event has no name, prefix or value, so these return null.
		return null;
	}
	
	/**
	 * Get namespace prefix
	 */
	public String getPrefix() {
		return null;
	}
	
	/**
	 * Get element value
	 */
	public String getValue() {
		return null;
	}
	
	/** 
	 * Get raw text
	 */
	public final String getText() {
		return text;
	}
	
	public String toString() {
		return "ParseEvent type=" + type + " text='" + text + "'";
	}
}
