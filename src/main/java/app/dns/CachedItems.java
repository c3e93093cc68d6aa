/*
 * Holder pairing a list with a long timestamp; the list reference is final, but its contents can
 * still change.
 */
package app.dns;

import java.util.ArrayList;

public final class CachedItems {
    public final ArrayList items;
    public final long timestamp;

    public CachedItems(ArrayList items, long timestamp) {
        this.items = items;
        this.timestamp = timestamp;
    }
}
