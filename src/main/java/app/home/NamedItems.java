package app.home;

import java.util.List;

/**
 * A name paired with a list of items.
 */
public final class NamedItems {
    public final String name;
    public final List items;

    /**
     * Both arguments are stored as given, with no copy and no null check.
     */
    public NamedItems(String name, List items) {
        this.name = name;
        this.items = items;
    }
}
