package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;

// Orders map entries by their lower-cased string keys.
public final class LowerCaseKeyComparator
        implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Both entries need String keys; the fixed Locale.US keeps the order the same whatever the
        // device locale.
        return x3.m_2.d(p7.e_2.v(Locale.US, "US", (String) ((Map.Entry) a).getKey(), Locale.US, "toLowerCase(...)"), p7.e_2.v(Locale.US, "US", (String) ((Map.Entry) b).getKey(), Locale.US, "toLowerCase(...)"));
    }
}
