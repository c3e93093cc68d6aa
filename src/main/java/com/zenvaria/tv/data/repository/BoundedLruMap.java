package com.zenvaria.tv.data.repository;

/**
 * Map from key to list that evicts its eldest entry once it holds more than 50 entries.
 */
public final class BoundedLruMap extends java.util.LinkedHashMap<String, java.util.List<?>>
        implements java.util.Map<String, java.util.List<?>> {
    /**
     * Checked after each insert: the insert that makes 51 entries drops the eldest, leaving 50.
     */
    @Override public final boolean removeEldestEntry(java.util.Map.Entry<String, java.util.List<?>> eldest) {
        return size() > 50;
    }

    /**
     * With accessOrder true, eldest means least recently read.
     */
    public BoundedLruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
