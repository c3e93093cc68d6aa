/*
 * A LinkedHashMap with String keys and CachedSnapshot values that holds at most four entries.
 * After each insertion LinkedHashMap asks removeEldestEntry whether to drop its first entry in
 * iteration order, and this class answers yes once the size passes four. Lookups and removals with
 * a non-String key, or a value that is not a CachedSnapshot, return the empty answer without
 * touching the map. The other Map methods are overridden only to call the superclass.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class SmallLruMap extends LinkedHashMap implements Map {
    /**
     * The java.util.Map default helpers run through this class's get, put and remove, so the type
     * guards and the four-entry eviction still apply to them.
     */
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
        // A non-String key, null included, returns false without a lookup, even if a null key was
        // stored through an unguarded method.
        if (!(obj instanceof String)) {
            return false;
        }
        return super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A value that is not a CachedSnapshot, null included, returns false without scanning the
        // entries.
        if (!(obj instanceof CachedSnapshot)) {
            return false;
        }
        return super.containsValue((CachedSnapshot) obj);
    }

    @Override
    public final void forEach(BiConsumer biConsumer) {
        super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object obj) {
        // A non-String or null key gives null, the same as a missing key; when accessOrder is
        // true, a hit also moves the entry to the end, so it is evicted last.
        if (!(obj instanceof String)) {
            return null;
        }
        return (CachedSnapshot) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A non-String key returns the given default unchanged; on the String path the default is
        // cast to CachedSnapshot first, so a default of another type throws ClassCastException.
        if (!(obj instanceof String)) {
            return obj2;
        }
        return (CachedSnapshot) super.getOrDefault((String) obj, (CachedSnapshot) obj2);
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
        // A non-String key returns null and removes nothing, the same as a missing key.
        if (!(obj instanceof String)) {
            return null;
        }
        return (CachedSnapshot) super.remove((String) obj);
    }

    // Evicts the eldest entry once more than four are held.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // For example, with four entries held, adding a fifth makes the size 5, this returns true,
        // and the eldest entry is dropped, leaving four; the entry argument is never read.
        return super.size() > 4;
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
        // The pair is removed only when the key is a String and the value is a CachedSnapshot;
        // otherwise false is returned and the map is unchanged.
        if (!(obj instanceof String)) {
            return false;
        }
        if (!(obj2 instanceof CachedSnapshot)) {
            return false;
        }
        return super.remove((String) obj, (CachedSnapshot) obj2);
    }

    /**
     * accessOrder is LinkedHashMap's: true evicts the least recently used entry, false evicts
     * the oldest inserted one.
     */
    public SmallLruMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }
}
