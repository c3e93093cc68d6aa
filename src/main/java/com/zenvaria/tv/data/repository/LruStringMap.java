/*
 * A LinkedHashMap from String keys to CacheEntry2 values that stops growing past 64 entries.
 * Lookups and removals check key and value types first, and for any other type they answer null,
 * false or the default without touching the map. The remaining overrides pass straight through to
 * LinkedHashMap.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class LruStringMap extends LinkedHashMap implements Map {
  /**
   * With accessOrder true, each get of a present key moves it to the end, making eviction
   * least-recently-used; with false it evicts in insertion order.
   */
  public LruStringMap(int initialCapacity, float loadFactor, boolean accessOrder) {
    super(initialCapacity, loadFactor, accessOrder);
  }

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
    boolean contains;
    if(!(key instanceof String)) {
      contains = false;
    } else {
      contains = super.containsKey((String)key);
    }

    return contains;
  }

  @Override
  public final boolean containsValue(Object value) {
    boolean contains;
    if(!(value instanceof CacheEntry2)) {
      contains = false;
    } else {
      contains = super.containsValue((CacheEntry2)value);
    }

    return contains;
  }

  @Override
  public final void forEach(BiConsumer consumer) {
    super.forEach(consumer);
  }

  @Override
  public final Object get(Object key) {
    CacheEntry2 entry;
    // A non-String key returns null without reading the map, so it never changes access order;
    // values read back are cast, so a stored value that is not a CacheEntry2 throws
    // ClassCastException.
    if(key instanceof String) {
      entry = (CacheEntry2)super.get((String)key);
    } else {
      entry = null;
    }

    return entry;
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue) {
    Object entry;
    if(!(key instanceof String)) {
      entry = defaultValue;
    } else {
      // For a String key the default is cast to CacheEntry2, so a default of any other type throws
      // ClassCastException.
      entry = (CacheEntry2)super.getOrDefault((String)key, (CacheEntry2)defaultValue);
    }

    return entry;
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
    CacheEntry2 entry;
    if(key instanceof String) {
      entry = (CacheEntry2)super.remove((String)key);
    } else {
      entry = null;
    }

    return entry;
  }

  // Keeps at most 64 entries, dropping the eldest one.
  @Override
  public final boolean removeEldestEntry(java.util.Map.Entry eldest) {
    boolean remove;
    // LinkedHashMap asks this after each insertion. With 64 entries, adding a 65th new key makes
    // the size 65, so the eldest is dropped and the size is back to 64.
    if(super.size() > 64) {
      remove = true;
    } else {
      remove = false;
    }

    return remove;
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
    boolean removed;
    if(!(key instanceof String)) {
      removed = false;
    } else if(!(value instanceof CacheEntry2)) {
      removed = false;
    } else {
      removed = super.remove((String)key, (CacheEntry2)value);
    }

    return removed;
  }
}
