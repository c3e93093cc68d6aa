/*
 * A LinkedHashMap from String keys to LabelStats values that drops its eldest entry once an insert
 * takes its size past 300. When accessOrder is true, the eldest entry is the least recently
 * accessed, which gives LRU eviction; when it is false, the eldest is the oldest insertion. The
 * lookup and removal overrides return false, null or the default for a key that is not a String or
 * a value that is not a LabelStats, and do not consult the map. The compute, merge, putIfAbsent,
 * replace, replaceAll and forEach overrides delegate unchanged.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class LruMap extends LinkedHashMap implements Map {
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
        // A null key is not a String either, so it is reported as absent without a lookup.
        if (!(key instanceof String)) {
            return false;
        }
        return super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        if (!(value instanceof LabelStats)) {
            return false;
        }
        return super.containsValue((LabelStats) value);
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
        // Null is also returned for a key that is absent, so a null result alone does not tell a
        // missing key from a wrong key type.
        return (LabelStats) super.get((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (!(key instanceof String)) {
            return defaultValue;
        }
        // For a String key, defaultValue is cast to LabelStats, so a non-null default of any other
        // type throws ClassCastException.
        return (LabelStats) super.getOrDefault((String) key, (LabelStats) defaultValue);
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
        return (LabelStats) super.remove((String) key);
    }

    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry eldest) {
        // LinkedHashMap calls this after each insertion, and returning true evicts the eldest
        // entry. The map therefore stays at 300 entries: the 301st insert pushes the size to 301,
        // which triggers one eviction.
        return super.size() > 300;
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
        // Both the key and the value must have the expected types; otherwise false is returned and
        // nothing is removed.
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof LabelStats)) {
            return false;
        }
        return super.remove((String) key, (LabelStats) value);
    }

    public LruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
