package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * LinkedHashMap capped at 1500 entries; with the access-order flag set, get moves an entry to the
 * tail, so eviction drops the least recently used.
 */
public final class BoundedLruCache extends LinkedHashMap implements Map {
    @Override
    public final Object compute(Object obj, BiFunction biFunction) {
        return super.compute(obj, biFunction);
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        return super.computeIfAbsent(obj, function);
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        return super.computeIfPresent(obj, biFunction);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Non-String keys are rejected up front, so lookups with other types return false, null or
        // the default without touching the map.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Only StoredSource values can match; any other type returns false at once.
        if (!(obj instanceof StoredSource)) {
            return false;
        }
        return super.containsValue((StoredSource) obj);
    }

    @Override
    public final void forEach(BiConsumer biConsumer) {
        super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        // Returns null both for a missing key and for a key that is not a String.
        return (StoredSource) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return obj2;
        }
        return (StoredSource) super.getOrDefault((String) obj, (StoredSource) obj2);
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return super.merge(obj, obj2, biFunction);
    }

    @Override
    public final Object putIfAbsent(Object obj, Object obj2) {
        return super.putIfAbsent(obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (StoredSource) super.remove((String) obj);
    }

    // Evicts the eldest entry once more than 1500 entries are held.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // Checked after each insert, so the size briefly reaches 1501 and settles back to 1500.
        return super.size() > 1500;
    }

    @Override
    public final Object replace(Object obj, Object obj2) {
        return super.replace(obj, obj2);
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        super.replaceAll(biFunction);
    }

    @Override
    public final boolean replace(Object obj, Object obj2, Object obj3) {
        return super.replace(obj, obj2, obj3);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return false;
        }
        // Key and value must both have the expected types; a mismatch returns false and removes
        // nothing.
        if (!(obj2 instanceof StoredSource)) {
            return false;
        }
        return super.remove((String) obj, (StoredSource) obj2);
    }

    /**
     * Arguments follow LinkedHashMap(int, float, boolean): initial capacity, load factor, access
     * order.
     */
    public BoundedLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
