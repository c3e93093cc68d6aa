package com.zenvaria.tv.data.repository;

import java.util.Map;
import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Capped map with String keys and kotlin.Pair values. Lookups with any other type return null, false or
 * the default instead of throwing ClassCastException.
 */
public final class BoundedLruMap2 extends LinkedHashMap implements Map {
    /**
     * With accessOrder true, eviction drops the least recently accessed entry; with false, the
     * oldest inserted.
     */
    public BoundedLruMap2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    public final Object compute(Object obj, BiFunction biFunction) {
        // The j$ default implementations work through get, put and remove, so the type guards and
        // the 64-entry cap still apply.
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
        // A non-String key is never present, so the lookup is skipped.
        return !(obj instanceof String) ? false : super.containsKey((String) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return !(obj instanceof kotlin.Pair) ? false : super.containsValue((kotlin.Pair) obj);
    }

    @Override
    public final void forEach(BiConsumer biConsumer) {
        super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object obj) {
        return !(obj instanceof String) ? null : (kotlin.Pair) super.get((String) obj);
    }

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        // A non-String key returns defaultValue without touching the map.
        return !(obj instanceof String) ? defaultValue : (kotlin.Pair) super.getOrDefault((String) obj, (kotlin.Pair) defaultValue);
    }

    @Override
    public final Object merge(Object obj, Object value, BiFunction biFunction) {
        return super.merge(obj, value, biFunction);
    }

    @Override
    public final Object putIfAbsent(Object obj, Object value) {
        return super.putIfAbsent(obj, value);
    }

    @Override
    public final Object remove(Object obj) {
        return !(obj instanceof String) ? null : (kotlin.Pair) super.remove((String) obj);
    }

    // Keeps at most 64 entries, evicting the eldest.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // Checked after each insert, so the 65th put removes one entry and the size returns to 64.
        return super.size() > 64;
    }

    @Override
    public final Object replace(Object obj, Object value) {
        return super.replace(obj, value);
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        super.replaceAll(biFunction);
    }

    @Override
    public final boolean replace(Object obj, Object oldValue, Object newValue) {
        return super.replace(obj, oldValue, newValue);
    }

    @Override
    public final boolean remove(Object obj, Object value) {
        // Removes only when the key is a String and the value a kotlin.Pair; otherwise it returns
        // false.
        return !(obj instanceof String) ? false : (value instanceof kotlin.Pair) && super.remove((String) obj, (kotlin.Pair) value);
    }
}
