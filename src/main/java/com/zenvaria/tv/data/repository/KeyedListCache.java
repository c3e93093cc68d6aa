package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.PlaybackMediaIdentity;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Map from PlaybackMediaIdentity to List, capped at 16 entries. A lookup with a key or value of
 * another type returns null, false or the given default and leaves the map untouched.
 */
public final class KeyedListCache
        extends LinkedHashMap implements Map {
    /**
     * With accessOrder true the eldest entry is the least recently used one; with false it is the
     * first one inserted.
     */
    public KeyedListCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean containsValue(Object o) {
        if (!(o instanceof List)) {
            return false;
        }
        return super.containsValue((List) o);
    }

    @Override
    public final Object get(Object key) {
        if (!(key instanceof PlaybackMediaIdentity)) {
            return null;
        }
        return (List) super.get((PlaybackMediaIdentity) key);
    }

    @Override
    public final Object getOrDefault(Object o, Object list) {
        if (!(o instanceof PlaybackMediaIdentity)) {
            return list;
        }
        // For a matching key, a default that is not a List throws ClassCastException.
        return (List) super.getOrDefault((PlaybackMediaIdentity) o, (List) list);
    }

    @Override
    public final boolean containsKey(Object o) {
        if (!(o instanceof PlaybackMediaIdentity)) {
            return false;
        }
        return super.containsKey((PlaybackMediaIdentity) o);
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
        // Checked after each insertion, so the 17th put drops one entry and 16 remain.
        return super.size() > 16;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both key and value must have the expected types; otherwise nothing is removed.
        if (!(key instanceof PlaybackMediaIdentity)) {
            return false;
        }
        if (!(value instanceof List)) {
            return false;
        }
        return super.remove((PlaybackMediaIdentity) key, (List) value);
    }

    /**
     * This and the methods below use the Map$_CC defaults with no type check; entries they add
     * still count toward the 16-entry cap.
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
