/*
 * LinkedHashMap from String keys to StoredGroup values that caps itself at 400 entries by dropping
 * the eldest entry after an insertion. Whether eldest means least recently inserted or least
 * recently accessed depends on the accessOrder flag the caller passes in. The lookup and removal
 * methods turn mismatched key or value types into false, null or the supplied default without
 * consulting the map. The remaining overrides pass straight to the superclass.
 */
package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class BoundedStreamMap
  extends LinkedHashMap
  implements Map
{
  /**
   * With accessOrder true, gets and puts reorder entries, so the 400-entry cap evicts the least
   * recently used group; with false it evicts in insertion order.
   */
  public BoundedStreamMap(int initialCapacity, float loadFactor, boolean accessOrder)
  {
    super(initialCapacity, loadFactor, accessOrder);
  }
  
  @Override
  public final Object compute(Object key, BiFunction function)
  {
    // The compute, merge, put and replace family delegates to java.util.Map default implementations
    // instead of LinkedHashMap's own versions.
    return super.compute(key, function);
  }
  
  @Override
  public final Object computeIfAbsent(Object key, Function function)
  {
    return super.computeIfAbsent(key, function);
  }
  
  @Override
  public final Object computeIfPresent(Object key, BiFunction function)
  {
    return super.computeIfPresent(key, function);
  }
  
  @Override
  public final boolean containsKey(Object key)
  {
    if (!(key instanceof String)) {
      return false;
    }
    return super.containsKey((String)key);
  }
  
  @Override
  public final boolean containsValue(Object value)
  {
    if (!(value instanceof StoredGroup)) {
      return false;
    }
    return super.containsValue((StoredGroup)value);
  }
  
  @Override
  public final void forEach(BiConsumer consumer)
  {
    super.forEach(consumer);
  }
  
  @Override
  public final Object get(Object key)
  {
    if (!(key instanceof String)) {
      return null;
    }
    // put is not overridden, so a stored value that is not a StoredGroup makes this cast throw
    // ClassCastException.
    return (StoredGroup)super.get((String)key);
  }
  
  @Override
  public final Object getOrDefault(Object key, Object defaultValue)
  {
    if (!(key instanceof String)) {
      return defaultValue;
    }
    // A String key paired with a default that is not a StoredGroup throws ClassCastException here;
    // a null default passes the cast.
    return (StoredGroup)super.getOrDefault((String)key, (StoredGroup)defaultValue);
  }
  
  @Override
  public final Object merge(Object key, Object value, BiFunction function)
  {
    return super.merge(key, value, function);
  }
  
  @Override
  public final Object putIfAbsent(Object key, Object value)
  {
    return super.putIfAbsent(key, value);
  }
  
  @Override
  public final Object remove(Object key)
  {
    if (!(key instanceof String)) {
      return null;
    }
    return (StoredGroup)super.remove((String)key);
  }
  
  /**
   * Called after each insertion of a new key. When the 401st key arrives, size() is 401, which
   * exceeds 400, so the eldest entry is removed and the size returns to 400.
   */
  @Override
  public final boolean removeEldestEntry(java.util.Map.Entry eldest)
  {
    return 400 < size();
  }
  
  @Override
  public final Object replace(Object key, Object value)
  {
    return super.replace(key, value);
  }
  
  @Override
  public final void replaceAll(BiFunction function)
  {
    super.replaceAll(function);
  }
  
  @Override
  public final boolean replace(Object key, Object oldValue, Object newValue)
  {
    return super.replace(key, oldValue, newValue);
  }
  
  @Override
  public final boolean remove(Object key, Object value)
  {
    if (!(key instanceof String)) {
      return false;
    }
    if (!(value instanceof StoredGroup)) {
      return false;
    }
    // The conditional removal is attempted only when both the key and the value have the map's
    // types; any mismatch returns false.
    return super.remove((String)key, (StoredGroup)value);
  }
}
