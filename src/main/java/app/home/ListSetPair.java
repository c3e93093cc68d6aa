/*
 * Holds a list and a set side by side. Both fields are typed Object, so readers must cast them
 * back.
 */
package app.home;

import java.util.List;
import java.util.Set;

public final class ListSetPair {

    public final Object items;

    public final Object keys;

    public ListSetPair(List items, Set set) {
        this.items = items;
        this.keys = set;
    }
}
