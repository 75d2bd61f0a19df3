/*
 * Parse event for a closing XML tag that keeps its parent element, prefix and name.
 */
package unnamed;

public class EndTag extends ParseEvent {
    XmlElement parent;
    String prefix;
    String name;

    /**
     * Constructs a new EndTag.
     */
    public EndTag(int nodeType, XmlElement parent, String name_space, String name) {
        super(nodeType, null);
        this.parent = parent;
        // A null namespace becomes an empty prefix, so getPrefix never returns null.
        this.prefix = name_space == null ? "" : name_space;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrefix() {
        return this.prefix;
    }

    public String toString() {
        return "EndTag </" + name + ">";
    }
}
