package com.zenvaria.tv.data.repository;

import java.util.LinkedHashMap;
import java.util.Map;

// Map that drops its eldest entry once it holds more than 16 entries.
public final class BoundedModelMap extends LinkedHashMap<String, StoredFamily> {
    public BoundedModelMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    /**
     * Runs after each put, leaving at most 16 entries; with accessOrder true, the least recently
     * accessed entry is dropped.
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry<String, StoredFamily> eldest) {
        return super.size() > 16;
    }
}
