/*
 * Holds ResolvedEpisodeCacheEntry values under String keys in a size-capped LinkedHashMap that
 * also implements j$.util.Map. Typed lookups reject a wrong-typed key or value by returning null,
 * false or the given default. getOrDefault, the two-argument remove and every functional default
 * are routed through the static Map$_CC helpers with this map, rather than through LinkedHashMap's
 * own versions.
 */
package com.zenvaria.tv.data.repository;

import j$.util.Map;
import j$.util.Map$_CC;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class StringEntryCache
        extends LinkedHashMap implements Map {
    /**
     * With accessOrder true, reads move an entry to the end, so eviction removes the least
     * recently used entry. With false, it removes the first inserted.
     */
    public StringEntryCache(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final boolean containsValue(Object obj) {
        // Any value that is not a ResolvedEpisodeCacheEntry, including null, returns false without
        // a scan.
        if (!(obj instanceof ResolvedEpisodeCacheEntry)) {
            return false;
        }
        return super.containsValue((ResolvedEpisodeCacheEntry) obj);
    }

    @Override
    public final Object get(Object obj) {
        // A non-String or null key returns null, the same as a missing key.
        if (!(obj instanceof String)) {
            return null;
        }
        return (ResolvedEpisodeCacheEntry) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        if (!(obj instanceof String)) {
            return obj2;
        }
        // A wrong-typed key returns the caller's default. Otherwise the lookup goes through the
        // Map$_CC getOrDefault helper on this map.
        return (ResolvedEpisodeCacheEntry) Map$_CC.$default$getOrDefault(this, (String) obj, (ResolvedEpisodeCacheEntry) obj2);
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
        return (ResolvedEpisodeCacheEntry) super.remove((String) obj);
    }

    // Drops the eldest entry once more than 512 are held.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // This runs after each new key is inserted, so adding the 513th distinct key evicts the
        // eldest entry and the map stays at 512.
        return super.size() > 512;
    }

    @Override
    public final boolean remove(Object key, Object value) {
        if (!(key instanceof String)) {
            return false;
        }
        if (!(value instanceof ResolvedEpisodeCacheEntry)) {
            return false;
        }
        // This is reached only when the key is a String and the value a ResolvedEpisodeCacheEntry.
        // Any other pair returns false with nothing removed.
        return Map$_CC.$default$remove(this, (String) key, (ResolvedEpisodeCacheEntry) value);
    }

    /**
     * This and the following overrides perform no type checks and delegate to the matching Map$_CC
     * helper, passing this map.
     */
    @Override
    public final Object compute(Object o, BiFunction function) {
        return Map$_CC.$default$compute(this, o, function);
    }

    @Override
    public final Object computeIfAbsent(Object o, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, o, function);
    }

    @Override
    public final Object computeIfPresent(Object o, BiFunction function) {
        return Map$_CC.$default$computeIfPresent(this, o, function);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        Map$_CC.$default$forEach(this, consumer);
    }

    @Override
    public final Object merge(Object o, Object o1, BiFunction function) {
        return Map$_CC.$default$merge(this, o, o1, function);
    }

    @Override
    public final Object putIfAbsent(Object o, Object o1) {
        return Map$_CC.$default$putIfAbsent(this, o, o1);
    }

    @Override
    public final Object replace(Object o, Object o1) {
        return Map$_CC.$default$replace(this, o, o1);
    }

    @Override
    public final void replaceAll(BiFunction function) {
        Map$_CC.$default$replaceAll(this, function);
    }

    @Override
    public final boolean replace(Object o, Object o1, Object o2) {
        return Map$_CC.$default$replace(this, o, o1, o2);
    }
}
