package unnamed;

import java.io.IOException;

/**
 * Thrown when the XML being read is not well formed.
 */
public class XmlException extends IOException {
	/**
	 * @param message what went wrong
	 * @param cause exception that caused it, or null
	 * @param position where it went wrong
	 * @param line line where it went wrong
	 */
	public XmlException(String message, Exception cause, int position, int line) {
		// Only the text of the cause is appended to the message; it is not passed on as the
		// exception's cause.
		super(message + " at " + position + ", line " + line + (cause == null ? "" : ": " + cause));
	}
}
