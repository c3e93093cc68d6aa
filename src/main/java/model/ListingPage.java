/*
 * Holds a page count, a label, and read-only views of the category and tag lists. The constructor
 * wraps all five lists but keeps only those two.
 */
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListingPage {
    public final int count;
    public final String label;
    public final List categories;
    public final List tags;

    public ListingPage(int count, String label, ArrayList categories, ArrayList fetched, ArrayList extra, ArrayList tags, ArrayList items) {
        this.count = count;
        this.label = label;
        // This is a view over the caller's `ArrayList`, so later changes to that list still show
        // here.
        this.categories = Collections.unmodifiableList(categories);
        // Each wrap still requires a non-null list, even though the result is not stored.
        Collections.unmodifiableList(fetched);
        Collections.unmodifiableList(extra);
        this.tags = Collections.unmodifiableList(tags);
        Collections.unmodifiableList(items);
    }
}
