/*
 * Holds one XML attribute: an optional namespace, a name and a value. A null namespace is stored
 * as an empty one, and toString prints the attribute as it would appear in the document.
 */
package unnamed;

public final class XmlAttribute {
    private String prefix;
    private String name;
    private String value;

    public XmlAttribute(String ns, String attrName, String attrValue) {
        if (ns == null) {
            ns = "";
        }
        this.prefix = ns;
        this.name = attrName;
        this.value = attrValue;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * With a namespace, the name is prefixed in braces; namespace "a", name "b" and value "c" give
     * {a}b="c", and without a namespace the result is b="c".
     */
    public final String toString() {
        String ns = this.prefix.equals("") ? this.name : new StringBuffer().append("{").append(this.prefix).append("}").append(this.name).toString();
        return new StringBuffer().append(ns).append("=\"").append(this.value).append("\"").toString();
    }
}
