/*
 * Keeps a size-capped map from String keys to StoredSource values on top of LinkedHashMap,
 * dropping the eldest entry whenever an insertion pushes it past 1500 entries. The lookup and
 * removal overrides check the type of the key or value first. On a mismatch they answer false,
 * null or the caller's default without querying the map. The compute, merge, replace and
 * putIfAbsent overrides pass straight through with no type checks. The constructor's accessOrder
 * flag decides whether the eldest entry is the least recently used one or the first inserted.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class BoundedLruCache extends LinkedHashMap implements Map {
    @Override
    public final Object compute(Object key, BiFunction function) {
        return super.compute(key, function);
    }

    @Override
    public final Object computeIfAbsent(Object key, Function function) {
        return super.computeIfAbsent(key, function);
    }

    @Override
    public final Object computeIfPresent(Object key, BiFunction function) {
        return super.computeIfPresent(key, function);
    }

    @Override
    public final boolean containsKey(Object key) {
        // A key of any other type, such as the Integer 5, answers false with no hash lookup, and a
        // null key also fails the instanceof test.
        if (!(key instanceof String)) {
            return false;
        }
        return super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof StoredSource)) {
            return false;
        }
        return super.containsValue((StoredSource) value);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return (StoredSource) super.get((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof String)) {
            return defaultValue;
        }
        // With a String key the default is cast to StoredSource, so a non-null default of another
        // type throws ClassCastException; with a non-String key it is returned uncast.
        return (StoredSource) super.getOrDefault((String) key, (StoredSource) defaultValue);
    }

    @Override
    public final Object merge(Object key, Object value, BiFunction function) {
        return super.merge(key, value, function);
    }

    @Override
    public final Object putIfAbsent(Object key, Object value) {
        return super.putIfAbsent(key, value);
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof String)) {
            return null;
        }
        return (StoredSource) super.remove((String) key);
    }

    // Evicts the eldest entry once more than 1500 entries are held.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // LinkedHashMap asks this after each insertion, so the map briefly holds 1501 entries
        // before the eldest is removed and it settles back at 1500.
        return super.size() > 1500;
    }

    @Override
    public final Object replace(Object key, Object value) {
        return super.replace(key, value);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        super.replaceAll(function);
    }

    @Override
    public final boolean replace(Object key, Object oldValue, Object newValue) {
        return super.replace(key, oldValue, newValue);
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof StoredSource)) {
            return false;
        }
        return super.remove((String) key, (StoredSource) value);
    }

    /**
     * With accessOrder true every get moves its entry to the young end, so eviction drops the
     * least recently read key; with false it drops the oldest insertion.
     */
    public BoundedLruCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
