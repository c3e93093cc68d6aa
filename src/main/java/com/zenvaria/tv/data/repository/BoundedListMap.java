/*
 * Works as a LinkedHashMap whose lookups and removals check types first. A key that is not a
 * String, or a value that is not a List, is treated as absent (false, null or the given default)
 * without touching the table. The compute, merge, replace, putIfAbsent and forEach overrides pass
 * straight through to LinkedHashMap. LinkedHashMap calls removeEldestEntry after each insertion,
 * and the constructor's accessOrder flag decides which entry counts as eldest.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

// Map of string keys to lists that evicts its eldest entry once it holds more than 2048 entries.
public final class BoundedListMap extends LinkedHashMap implements Map {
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
        // A non-String key, null included, is reported absent without a lookup, because null
        // instanceof String is false.
        if (!(key instanceof String)) {
            return false;
        }
        return super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        // Values follow the same rule: anything that is not a List, null included, gives false.
        if (!(value instanceof List)) {
            return false;
        }
        return super.containsValue((List) value);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Object get(Object key) {
        // get returns null in three cases: a non-String key, a String key that is missing, and a
        // key mapped to null.
        if (!(key instanceof String)) {
            return null;
        }
        return (List) super.get((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A non-String key returns defaultValue unchanged. A String key defers to LinkedHashMap,
        // which also returns defaultValue when the key is absent.
        if (!(key instanceof String)) {
            return defaultValue;
        }
        return (List) super.getOrDefault((String) key, (List) defaultValue);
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
        return (List) super.remove((String) key);
    }

    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // Runs after each insertion. When the map reaches 2049 entries this returns true and the
        // eldest entry is dropped, bringing the size back to 2048. The entry argument is not read.
        return super.size() > 2048;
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
        // Removes only when the key is a String and the value is a List. If either check fails, it
        // returns false and leaves the map untouched.
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof List)) {
            return false;
        }
        return super.remove((String) key, (List) value);
    }

    /**
     * With accessOrder true, reads move entries to the end, so eviction drops the least recently
     * accessed entry. With false, it drops the earliest inserted one.
     */
    public BoundedListMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
