/*
 * A mutable one-field box that starts null and that any holder may read or replace.
 */
package app.playback2;

public final class ValueHolder {
    public Object value;
}
