/*
 * Holds CachedSearchPage values under String keys in a size-capped LinkedHashMap. The typed lookup
 * and removal overrides return null, false or the given default for a wrong-typed key or value
 * instead of consulting the map. put is inherited unchanged, and compute, merge, replace and the
 * other functional defaults defer to LinkedHashMap untouched.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class StringValueCache
        extends LinkedHashMap implements Map {
    /**
     * With accessOrder true, each read moves the entry to the end, so eviction drops the least
     * recently used page. With false, eviction drops the first inserted.
     */
    public StringValueCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A value that is not a CachedSearchPage, including null, returns false without scanning.
        if (!(obj instanceof CachedSearchPage)) {
            return false;
        }
        return super.containsValue((CachedSearchPage) obj);
    }

    @Override
    public final Object get(Object obj) {
        // A non-String or null key yields null, indistinguishable from a missing key.
        if (!(obj instanceof String)) {
            return null;
        }
        return (CachedSearchPage) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // For a wrong-typed key the supplied default is returned unchanged.
        if (!(obj instanceof String)) {
            return obj2;
        }
        return (CachedSearchPage) super.getOrDefault((String) obj, (CachedSearchPage) obj2);
    }

    @Override
    public final boolean containsKey(Object obj) {
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final Object remove(Object obj) {
        if (!(obj instanceof String)) {
            return null;
        }
        return (CachedSearchPage) super.remove((String) obj);
    }

    // Drops the eldest entry once more than 32 are held.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // LinkedHashMap checks this after inserting a new key, so the 33rd distinct key evicts the
        // eldest and the map returns to 32 entries.
        return super.size() > 32;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both the key and the value must match their types, otherwise false is returned and the
        // map is left unchanged.
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof CachedSearchPage)) {
            return false;
        }
        return super.remove((String) key, (CachedSearchPage) value);
    }

    /**
     * This and the following overrides add no type checks and simply defer to LinkedHashMap.
     */
    @Override
    public final Object compute(Object o, BiFunction function) {
        return super.compute(o, function);
    }

    @Override
    public final Object computeIfAbsent(Object o, Function function) {
        return super.computeIfAbsent(o, function);
    }

    @Override
    public final Object computeIfPresent(Object o, BiFunction function) {
        return super.computeIfPresent(o, function);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Object merge(Object o, Object o1, BiFunction function) {
        return super.merge(o, o1, function);
    }

    @Override
    public final Object putIfAbsent(Object o, Object o1) {
        return super.putIfAbsent(o, o1);
    }

    @Override
    public final Object replace(Object o, Object o1) {
        return super.replace(o, o1);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        super.replaceAll(function);
    }

    @Override
    public final boolean replace(Object o, Object o1, Object o2) {
        return super.replace(o, o1, o2);
    }
}
