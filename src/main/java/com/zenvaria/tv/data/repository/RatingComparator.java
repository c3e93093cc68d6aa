/*
 * Comparator over MediaItem values that sorts them by the integer at the start of each rating
 * string.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;

import java.util.Comparator;

public final class RatingComparator implements Comparator {
    // Descending by the number in the first four characters; unparsable values count as 0.
    @Override
    public final int compare(Object obj, Object obj2) {
        Integer num;
        // The second item's rating is parsed first and placed on the left, which reverses the
        // order; for example, ratings "7" and "9" give compareValues(9, 7) = 1, so "7" sorts after
        // "9".
        Integer parseIntOrNull = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.take(((MediaItem) obj2).getRating(), 4));
        if (parseIntOrNull != null) {
            num = parseIntOrNull;
        } else {
            num = 0;
        }
        Integer parseIntOrNull2 = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.take(((MediaItem) obj).getRating(), 4));
        if (parseIntOrNull2 != null) {
            return kotlin.comparisons.ComparisonsKt.compareValues(num, parseIntOrNull2);
        }
        // A first rating that does not parse also counts as 0, so two unparsable ratings compare
        // as equal.
        return kotlin.comparisons.ComparisonsKt.compareValues(num, 0);
    }
}
