/*
 * Orders CatalogItem objects by a base comparator first. Ties are broken by
 * CatalogRepository4.scoreMatch against a normalized query that is fixed at construction.
 */
package com.zenvaria.tv.data.repository;

import app.compare.IntCompare;
import com.zenvaria.tv.data.model.CatalogItem;
import java.util.Comparator;

public final class SearchQueryComparator implements Comparator {
    final Comparator base;
    final CatalogRepository4 this$0;
    final String val$normalizedQuery;

    public SearchQueryComparator(SearchPrimaryComparator primary, CatalogRepository4 repository, String normalizedQuery) {
        base = primary;
        this$0 = repository;
        val$normalizedQuery = normalizedQuery;
    }

    // Ties on the base order fall back to the query match score, highest first.
    @Override
    public final int compare(Object first, Object second) {
        int compare = base.compare(first, second);
        if (compare != 0) {
            return compare;
        }
        CatalogItem secondItem = (CatalogItem) second;
        // Both scores are recomputed on every tied comparison. The second item's score is passed
        // first, so with scores 5 and 2 the item scoring 5 sorts ahead.
        Integer secondScore = CatalogRepository4.scoreMatch(this$0, val$normalizedQuery, secondItem);
        CatalogItem firstItem = (CatalogItem) first;
        return IntCompare.compare(secondScore, CatalogRepository4.scoreMatch(this$0, val$normalizedQuery, firstItem));
    }
}
