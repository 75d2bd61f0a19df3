/*
 * Keeps string bindings as a chain of nodes, each holding one key, one value and a parent link,
 * where a null parent, as in EMPTY, ends the chain.
 */
package unnamed;

public final class Environment {
    public static final Environment EMPTY = new Environment(null, "", "");

    private String key;
    private String value;
    private Environment parent;

    public Environment(Environment parent, String key, String value) {
        this.parent = parent;
        this.key = key;
        this.value = value;
    }

    /**
     * Walks from this node through the parents and returns the value of the first matching key, so
     * nearer bindings hide farther ones; returns null when no node matches.
     */
    public final String lookup(String lookupName) {
        Environment current = this;
        String result = null;
        while (true) {
            if (lookupName.equals(current.key)) {
                result = current.value;
                break;
            } else {
                current = current.parent;
                if (current == null) {
                    break;
                }
            }
        }
        return result;
    }
}
