/*
 * Access-ordered LinkedHashMap that drops its least recently used entry once an insert pushes size
 * above maxSize; a get counts as a use.
 */
package com.zenvaria.tv.data.repository;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap {
    final int maxSize;

    public LruCache(int maxSize) {
        // With maxSize 0, every new entry is evicted right after insertion, so the map stays
        // empty.
        super(maxSize, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        return super.size() > this.maxSize;
    }
}
