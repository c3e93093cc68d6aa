/*
 * A mutable one-value box; the no-argument constructor leaves it null.
 */
package app.thumbnail;

public final class ValueHolder {
    public Object value;

    public ValueHolder(final Object value) {
        this.value = value;
    }

    public ValueHolder() {}
}
