/*
 * An immutable pairing of a name with any value, and either one may be null.
 */
package app.sync3;

public final class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(String name, Object value) {
        this.value = value;
        this.name = name;
    }
}
