/*
 * Holds List values under PlaybackMediaIdentity keys in a size-capped LinkedHashMap. The typed
 * lookup and removal overrides return null, false or the given default for a key or value of the
 * wrong type instead of passing it to the map. put is inherited unchanged, and the functional
 * defaults such as compute and merge defer straight to LinkedHashMap without checks.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.PlaybackMediaIdentity;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class KeyedListCache
        extends LinkedHashMap implements Map {
    /**
     * With accessOrder true, each read moves its entry to the end, so the eldest entry is the
     * least recently used one. With false, the eldest is the first inserted.
     */
    public KeyedListCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean containsValue(Object value) {
        // A non-List value, including null, returns false at once without scanning the entries.
        if (!(value instanceof List)) {
            return false;
        }
        return super.containsValue((List) value);
    }

    @Override
    public final Object get(Object key) {
        // A key of any other type, or null, yields null just as a missing key would.
        if (!(key instanceof PlaybackMediaIdentity)) {
            return null;
        }
        return (List) super.get((PlaybackMediaIdentity) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // For a wrong-typed key the caller's default comes back unchanged.
        if (!(key instanceof PlaybackMediaIdentity)) {
            return defaultValue;
        }
        return (List) super.getOrDefault((PlaybackMediaIdentity) key, (List) defaultValue);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (!(key instanceof PlaybackMediaIdentity)) {
            return false;
        }
        return super.containsKey((PlaybackMediaIdentity) key);
    }

    @Override
    public final Object remove(Object key) {
        if (!(key instanceof PlaybackMediaIdentity)) {
            return null;
        }
        return (List) super.remove((PlaybackMediaIdentity) key);
    }

    // Drops the eldest entry once more than 16 are held.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry eldest) {
        // LinkedHashMap asks this after a new key is inserted. The 17th distinct key therefore
        // evicts the eldest entry and leaves 16.
        return super.size() > 16;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both the key and the value must have the expected types, otherwise false is returned and
        // nothing is removed.
        if (!(key instanceof PlaybackMediaIdentity)) {
            return false;
        }
        if (!(value instanceof List)) {
            return false;
        }
        return super.remove((PlaybackMediaIdentity) key, (List) value);
    }

    /**
     * This and the following overrides add no type checks and simply defer to LinkedHashMap.
     */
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
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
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
}
