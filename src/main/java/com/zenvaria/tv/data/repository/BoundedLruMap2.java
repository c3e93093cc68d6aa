/*
 * LinkedHashMap capped at 64 entries whose lookups, removals and membership checks return null,
 * false or the given default when a key is not a String or a value is not a kotlin.Pair. The
 * accessOrder flag passed to the constructor decides what "eldest" means. With true, get and put
 * refresh an entry, so the least recently used one is dropped. With false, the earliest inserted
 * one is dropped. Inserts go through the inherited put and putAll.
 */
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
    public BoundedLruMap2(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    /**
     * compute, computeIfAbsent, computeIfPresent, forEach, merge, putIfAbsent, both replace forms
     * and replaceAll only delegate to LinkedHashMap and apply no key or value type check.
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
    public final boolean containsKey(Object key) {
        // A null key is not an instance of String, so containsKey(null) is always false here.
        return !(key instanceof String) ? false : super.containsKey((String) key);
    }

    @Override
    public final boolean containsValue(Object value) {
        // A null or non-Pair value returns false without scanning the map.
        return !(value instanceof kotlin.Pair) ? false : super.containsValue((kotlin.Pair) value);
    }

    @Override
    public final void forEach(BiConsumer consumer) {
        super.forEach(consumer);
    }

    @Override
    public final Object get(Object key) {
        return !(key instanceof String) ? null : (kotlin.Pair) super.get((String) key);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // A non-String key returns defaultValue directly without looking in the map.
        return !(key instanceof String) ? defaultValue : (kotlin.Pair) super.getOrDefault((String) key, (kotlin.Pair) defaultValue);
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
        // A non-String key returns null and leaves the map unchanged.
        return !(key instanceof String) ? null : (kotlin.Pair) super.remove((String) key);
    }

    // Keeps at most 64 entries, evicting the eldest.
    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // LinkedHashMap calls this after each insertion. When the cap is crossed the size is 65 at
        // that moment, so exactly one entry is removed and the size returns to 64.
        return super.size() > 64;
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
        // Removes only when the key is a String and the value a kotlin.Pair; otherwise it returns
        // false.
        return !(key instanceof String) ? false : (value instanceof kotlin.Pair) && super.remove((String) key, (kotlin.Pair) value);
    }
}
