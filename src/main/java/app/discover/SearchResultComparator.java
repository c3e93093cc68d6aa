/*
 * Orders search items in one of five ways, chosen by kind. Kind 0 and any unlisted kind sort by
 * popularity, highest first. Kinds 1 and 3 sort by parsed rating, highest first. Kind 2 sorts
 * pairs by the index of their ListPosition, lowest first. Kind 4 sorts by release year, newest
 * first. Descending orders come from comparing b's value with a's.
 */
package app.discover;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;
import com.zenvaria.tv.data.model.MediaItem;

import java.util.Comparator;

public final class SearchResultComparator implements Comparator {
    public final int kind;

    public SearchResultComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object a, final Object b) {
        switch (this.kind) {
            case 0: {
                // Arguments are swapped, so a more popular item compares as smaller and sorts
                // earlier.
                return ComparisonsKt.compareValues(((MediaItem) b).getPopularity(), ((MediaItem) a).getPopularity());
            }
            case 1: {
                // Descending by rating; missing or unparsable ratings sort last.
                final Double rating = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim(((MediaItem) b).getRating()).toString(), ',', '.', false));
                // Example: if a has rating " 7,5 " and b has "abc", a parses to 7.5 and b falls
                // back to negative infinity. compareValues(-Infinity, 7.5) is negative, so a sorts
                // before b.
                final Double fallback = Double.NEGATIVE_INFINITY;
                final Double first = rating == null ? fallback : rating;
                final Double other = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim(((MediaItem) a).getRating()).toString(), ',', '.', false));
                return ComparisonsKt.compareValues(first, other != null ? other : fallback);
            }
            case 2: {
                // a and b must be Pairs whose second value is a ListPosition. The order is
                // ascending, for example index 2 before index 5.
                return ComparisonsKt.compareValues(((ListPosition) ((Pair) a).getSecond()).index, ((ListPosition) ((Pair) b).getSecond()).index);
            }
            case 3: {
                // Same rule as kind 1: trim, replace commas with dots, parse, and use negative
                // infinity for anything unparsable.
                final Double rating = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim(((MediaItem) b).getRating()).toString(), ',', '.', false));
                final Double fallback = Double.NEGATIVE_INFINITY;
                final Double first = rating == null ? fallback : rating;
                final Double other = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.replace(kotlin.text.StringsKt.trim(((MediaItem) a).getRating()).toString(), ',', '.', false));
                return ComparisonsKt.compareValues(first, other != null ? other : fallback);
            }
            case 4: {
                // Descending by the year in the first four characters; missing years sort last.
                final Integer year = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.take(((MediaItem) b).getReleaseDate(), 4));
                // Example: "2019-05-01" gives 2019. An empty or non-numeric date gives
                // Integer.MIN_VALUE, which sorts after every real year.
                final Integer fallback = Integer.MIN_VALUE;
                final Integer first = year == null ? fallback : year;
                final Integer other = kotlin.text.StringsKt.toIntOrNull(kotlin.text.StringsKt.take(((MediaItem) a).getReleaseDate(), 4));
                return ComparisonsKt.compareValues(first, other != null ? other : fallback);
            }
            // Any kind other than 1 to 4 uses the same popularity order as kind 0.
            default: {
                return ComparisonsKt.compareValues(((MediaItem) b).getPopularity(), ((MediaItem) a).getPopularity());
            }
        }
    }
}
