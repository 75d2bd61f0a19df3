/*
 * Holds one start tag read by the parser: its prefix, local name and attribute list, plus a link
 * to the enclosing element that the parser follows back out once the matching end tag closes this
 * one.
 */
package unnamed;

import java.util.Vector;

/**
 * Start tag event: an element with its attributes.
 */
public class XmlElement extends ParseEvent {
    XmlElement parent;
    private String prefix;
    private String name;
    private Vector attributes;

    /**
     * Constructs a new XmlElement.
     */
    public XmlElement(XmlElement parent, String name_space, String name, Vector attributes) {
        super(64, null);
        this.parent = parent;
        // A missing namespace becomes the empty string, so getPrefix never returns null.
        this.prefix = name_space == null ? "" : name_space;
        this.name = name;
        this.attributes = attributes;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public String toString() {
        StringBuffer text = new StringBuffer().append("StartTag <").append(name);
        for (int i = 0; i < attributes.size(); i++) {
            text.append(" ").append(attributes.elementAt(i));
        }
        return text.append(">").toString();
    }
}
