package model;

/**
 * Immutable pairing of a name with a long value. The constructor takes the value before the name.
 */
public final class NamedValue {
    public final String name;
    public final long value;

    public NamedValue(long value, String name) {
        this.name = name;
        this.value = value;
    }
}
