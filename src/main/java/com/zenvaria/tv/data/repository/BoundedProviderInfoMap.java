/*
 * Caches VodProviderInfo values under String keys in a LinkedHashMap. The lookup and removal
 * overrides screen out keys that are not strings before the parent map sees them, while the
 * compute, merge, put and replace overrides pass through with no type check. LinkedHashMap calls
 * removeEldestEntry after each new insertion, and that keeps the cap.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * String-keyed map of provider infos that drops its eldest entry once it holds
 * more than 2000 entries.
 */
public final class BoundedProviderInfoMap extends LinkedHashMap implements Map {
  @Override
  public final boolean containsKey(Object key) {
    // A non-String key reports absent.
    if (!(key instanceof String)) return false;
    return super.containsKey((String) key);
  }

  @Override
  public final boolean containsValue(Object value) {
    if (!(value instanceof VodProviderInfo)) return false;
    return super.containsValue((VodProviderInfo) value);
  }

  @Override
  public final Object get(Object key) {
    // Non-String keys read as missing and return null.
    if (!(key instanceof String)) return null;
    return (VodProviderInfo) super.get((String) key);
  }

  @Override
  public final Object getOrDefault(Object key, Object defaultValue) {
    // A non-String key returns the default as given; with a String key the default must be a
    // VodProviderInfo or null, or the cast throws ClassCastException.
    if (!(key instanceof String)) return defaultValue;
    return (VodProviderInfo)
        super.getOrDefault((String) key, (VodProviderInfo) defaultValue);
  }

  @Override
  public final Object remove(Object key) {
    if (!(key instanceof String)) return null;
    return (VodProviderInfo) super.remove((String) key);
  }

  @Override
  public final boolean remove(Object key, Object value) {
    // A wrong key type or value type removes nothing.
    if (!(key instanceof String)) return false;
    if (!(value instanceof VodProviderInfo)) return false;
    return super.remove((String) key, (VodProviderInfo) value);
  }

  @Override
  public final Object compute(Object key, BiFunction remappingFunction) {
    return super.compute(key, remappingFunction);
  }

  @Override
  public final Object computeIfAbsent(Object key, Function mappingFunction) {
    return super.computeIfAbsent(key, mappingFunction);
  }

  @Override
  public final Object computeIfPresent(Object key, BiFunction remappingFunction) {
    return super.computeIfPresent(key, remappingFunction);
  }

  @Override
  public final void forEach(BiConsumer action) {
    super.forEach(action);
  }

  @Override
  public final Object merge(Object key, Object value, BiFunction remappingFunction) {
    return super.merge(key, value, remappingFunction);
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

  /**
   * With accessOrder true each get moves an entry to the end, so eviction drops the least recently
   * used one; with false it drops the oldest insertion.
   */
  public BoundedProviderInfoMap(int initialCapacity, float loadFactor, boolean accessOrder) {
    super(initialCapacity, loadFactor, accessOrder);
  }

  @Override
  public final boolean removeEldestEntry(java.util.Map.Entry eldest) {
    // Inserting entry number 2001 makes this true, so the head entry is dropped and 2000 remain.
    return super.size() > 2_000;
  }
}
