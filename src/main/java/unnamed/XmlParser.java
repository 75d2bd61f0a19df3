/*
 * Turns a character stream into events through one character of look-ahead and one peeked event.
 * readEvent first hands out any end tag owed to an empty element, then reads either a text run or
 * a tag. The current element forms a chain of open elements: a start tag pushes onto it, and an
 * end tag must match it by name and prefix before popping it.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Reads XML from a stream as events: start tags (type 64), end tags (type 16)
 * and text (type 128), the white space between tags included.
 */
public class XmlParser extends EventSource {
	// Characters read so far
	int position;
	
	// Line being read
	int line = 1;
	
	private Reader reader;
	
	// Character read ahead, -2 if none
	private int ahead = -2;
	
	// Event read ahead by peekEvent
	private ParseEvent next;
	
	// End tag of an empty element, due after its start tag
	private ParseEvent pendingEnd;
	
	// Element being read
	private XmlElement current;
	
	public XmlParser(Reader reader) {
		this.reader = reader;
	}
	
	// Get the next event
	public ParseEvent nextEvent() throws IOException {
		// Clearing next makes the following peek read a fresh event, while repeated peeks return
		// the same one.
		ParseEvent event = peekEvent();
		next = null;
		return event;
	}
	
	// Peek event
	public ParseEvent peekEvent() throws IOException {
		if (next == null) {
			next = readEvent();
		}
		return next;
	}
	
	private ParseEvent readEvent() throws IOException {
		// Handing this out before reading means `<a/>` yields its start and end tags without
		// consuming more input.
		ParseEvent event = pendingEnd;
		if (event != null) {
			pendingEnd = null;
			return event;
		}
		// Captured before reading, because readChar advances line on each newline.
		int eventLine = line;
		if (peekChar() != '<') {
			// text up to the next tag
			StringBuffer text = new StringBuffer();
			// At the end of the stream peekChar gives -1, which is not '<', so this branch is
			// taken and readChar throws "unexpected end of document" instead of returning an
			// event.
			do {
				text.append((char) readChar());
			} while (peekChar() != '<' && peekChar() != -1);
			event = new ParseEvent(128, text.toString()) {
				public String getValue() {
					return getText();
				}
			};
		} else {
			readChar();
			event = peekChar() == '/' ? readEndTag() : readStartTag();
		}
		event.line = eventLine;
		return event;
	}
	
	private ParseEvent readEndTag() throws IOException {
		readChar();
		String name = readName();
		skipSpace();
		expect('>');
		ParseEvent tag = new EndTag(16, current, prefixOf(name), localName(name));
		// `<a></b>`, or an end tag with no open element, is rejected here.
		if (current == null || !tag.getName().equals(current.getName()) || !tag.getPrefix().equals(current.getPrefix())) {
			throw new ParseException(this, "unexpected " + tag, null);
		}
		current = current.parent;
		return tag;
	}
	
	private ParseEvent readStartTag() throws IOException {
		String name = readName();
		Vector attributes = new Vector();
		skipSpace();
		while (peekChar() != '>' && peekChar() != '/') {
			String attribute = readName();
			skipSpace();
			expect('=');
			skipSpace();
			int quote = readChar();
			if (quote != '"' && quote != '\'') {
				throw new ParseException(this, "quote expected", null);
			}
			StringBuffer value = new StringBuffer();
			// The value runs to the matching quote only, so `"it's"` keeps its apostrophe; no
			// entities are decoded.
			for (int c = readChar(); c != quote; c = readChar()) {
				value.append((char) c);
			}
			attributes.addElement(new XmlAttribute(prefixOf(attribute), localName(attribute), value.toString()));
			skipSpace();
		}
		XmlElement element = new XmlElement(current, prefixOf(name), localName(name), attributes);
		current = element;
		// The attribute loop stopped on '>' or '/', so this consumes exactly one of them.
		if (readChar() == '/') {
			// empty element: its end tag follows at once
			expect('>');
			pendingEnd = new EndTag(16, element, element.getPrefix(), element.getName());
			// The empty element is closed at once and never becomes the parent of later content.
			current = element.parent;
		}
		return element;
	}
	
	private String readName() throws IOException {
		StringBuffer name = new StringBuffer();
		// A name ends at white space, a control character, a delimiter, or the end of the stream,
		// since -1 fails c > ' '.
		for (int c = peekChar(); c > ' ' && "<>/=\"'".indexOf(c) == -1; c = peekChar()) {
			name.append((char) readChar());
		}
		if (name.length() == 0) {
			throw new ParseException(this, "name expected", null);
		}
		return name.toString();
	}
	
	private static String prefixOf(String name) {
		int colon = name.indexOf(':');
		// "x:y" gives prefix "x"; a name without a colon gives null.
		return colon == -1 ? null : name.substring(0, colon);
	}
	
	private static String localName(String name) {
		// Without a colon indexOf is -1, so the substring starts at 0 and keeps the whole name.
		return name.substring(name.indexOf(':') + 1);
	}
	
	private void skipSpace() throws IOException {
		// Stops quietly at the end of the stream instead of throwing.
		while (peekChar() != -1 && peekChar() <= ' ') {
			readChar();
		}
	}
	
	private void expect(int c) throws IOException {
		if (readChar() != c) {
			throw new ParseException(this, "'" + (char) c + "' expected", null);
		}
	}
	
	private int peekChar() throws IOException {
		// -2 marks an empty slot, distinct from the reader's -1 for the end of the stream.
		if (ahead == -2) {
			ahead = reader.read();
		}
		return ahead;
	}
	
	private int readChar() throws IOException {
		int c = peekChar();
		if (c == -1) {
			throw new ParseException(this, "unexpected end of document", null);
		}
		ahead = -2;
		position++;
		if (c == '\n') {
			line++;
		}
		return c;
	}
}
