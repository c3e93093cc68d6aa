/*
 * Lowering keys with Locale.US keeps the order independent of the device locale, so "Beta" sorts
 * after "alpha". A null or non-String key throws.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

// Orders map entries by their lower-cased string keys.
public final class LowerCaseKeyComparator
        implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((String) ((Map.Entry) a).getKey()).toLowerCase(Locale.US), ((String) ((Map.Entry) b).getKey()).toLowerCase(Locale.US));
    }
}
