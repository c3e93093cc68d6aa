package com.zenvaria.tv.data.repository;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Map of lists that drops its eldest entry once it holds more than 16 entries.
 */
public final class BoundedListMap2 extends LinkedHashMap<String, List> {
    public BoundedListMap2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    /**
     * Runs after each put; returning true once size passes 16 keeps at most 16 lists, dropping the
     * eldest by the chosen order.
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry<String, List> eldest) {
        return super.size() > 16;
    }
}
