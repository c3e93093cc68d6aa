package com.zenvaria.tv.data.repository;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruStringMap2 extends LinkedHashMap<String, String> {
    // Evicts the eldest entry once more than 512 entries are held.
    @Override
    public final boolean removeEldestEntry(Map.Entry<String, String> eldest) {
        return size() > 512;
    }

    /**
     * Pass accessOrder true for least-recently-used eviction; false evicts the oldest insertion.
     */
    public LruStringMap2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
