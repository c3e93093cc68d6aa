/*
 * Comparator over MediaRepository objects keyed on a text label: getDisplayName, else getName,
 * else the empty string, compared with case-sensitive String ordering.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class NameSortComparator implements Comparator {
    // Descending by display name, falling back to the plain name.
    @Override
    public final int compare(Object left, Object right) {
        // The right argument's label is taken first and passed as the first argument to
        // compareValues, which is what reverses the order.
        MediaRepository mediaRepository = (MediaRepository) right;
        String name = mediaRepository.getDisplayName();
        String otherName = "";
        // The assignment inside the condition runs only when getDisplayName is null, so name
        // becomes getName's result, or "" if that is null too.
        if (name == null && (name = mediaRepository.getName()) == null) {
            name = "";
        }
        MediaRepository mediaRepository2 = (MediaRepository) left;
        String otherDisplayName = mediaRepository2.getDisplayName();
        if (otherDisplayName == null) {
            String otherFallbackName = mediaRepository2.getName();
            if (otherFallbackName != null) {
                otherName = otherFallbackName;
            }
        } else {
            otherName = otherDisplayName;
        }
        // Example: left "Alpha" and right "Beta" gives compareValues("Beta", "Alpha") > 0, so Beta
        // sorts first. Items with no names get "", the smallest string, and sort last.
        return ComparisonsKt.compareValues(name, otherName);
    }
}
