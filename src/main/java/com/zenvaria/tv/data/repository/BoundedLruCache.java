package com.zenvaria.tv.data.repository;

import j$.util.Map;
import j$.util.Map$_CC;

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
        return Map$_CC.$default$compute(this, obj, biFunction);
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        return Map$_CC.$default$computeIfAbsent(this, obj, function);
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        return Map$_CC.$default$computeIfPresent(this, obj, biFunction);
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
        Map$_CC.$default$forEach(this, biConsumer);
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
        return (StoredSource) Map$_CC.$default$getOrDefault(this, (String) obj, (StoredSource) obj2);
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        return Map$_CC.$default$merge(this, obj, obj2, biFunction);
    }

    @Override
    public final Object putIfAbsent(Object obj, Object obj2) {
        return Map$_CC.$default$putIfAbsent(this, obj, obj2);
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
        return Map$_CC.$default$replace(this, obj, obj2);
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        Map$_CC.$default$replaceAll(this, biFunction);
    }

    @Override
    public final boolean replace(Object obj, Object obj2, Object obj3) {
        return Map$_CC.$default$replace(this, obj, obj2, obj3);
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
        return Map$_CC.$default$remove(this, (String) obj, (StoredSource) obj2);
    }

    /**
     * Arguments follow LinkedHashMap(int, float, boolean): initial capacity, load factor, access
     * order.
     */
    public BoundedLruCache(int i, float f, boolean z) {
        super(i, f, z);
    }
}
