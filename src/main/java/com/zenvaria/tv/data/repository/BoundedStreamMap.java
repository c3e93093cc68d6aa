package com.zenvaria.tv.data.repository;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * A LinkedHashMap from String keys to StoredGroup values that drops its eldest entry once it grows
 * past 400.
 */
public final class BoundedStreamMap
  extends LinkedHashMap
  implements Map
{
  /**
   * Pass true as the last argument for access order, so reads move an entry to the end and the
   * least recently used entry is evicted first.
   */
  public BoundedStreamMap(int paramInt, float paramFloat, boolean paramBoolean)
  {
    super(paramInt, paramFloat, paramBoolean);
  }
  
  @Override
  public final Object compute(Object paramObject, BiFunction paramBiFunction)
  {
    // The compute, merge, put and replace family delegates to java.util.Map default implementations
    // instead of LinkedHashMap's own versions.
    return super.compute(paramObject, paramBiFunction);
  }
  
  @Override
  public final Object computeIfAbsent(Object paramObject, Function paramFunction)
  {
    return super.computeIfAbsent(paramObject, paramFunction);
  }
  
  @Override
  public final Object computeIfPresent(Object paramObject, BiFunction paramBiFunction)
  {
    return super.computeIfPresent(paramObject, paramBiFunction);
  }
  
  @Override
  public final boolean containsKey(Object paramObject)
  {
    // Keys of any other type are never stored, so the lookup answers false without touching the
    // table.
    if (!(paramObject instanceof String)) {
      return false;
    }
    String key = (String)paramObject;
    return super.containsKey(key);
  }
  
  @Override
  public final boolean containsValue(Object paramObject)
  {
    if (!(paramObject instanceof StoredGroup)) {
      return false;
    }
    return super.containsValue((StoredGroup)paramObject);
  }
  
  @Override
  public final void forEach(BiConsumer paramBiConsumer)
  {
    super.forEach(paramBiConsumer);
  }
  
  @Override
  public final Object get(Object paramObject)
  {
    if (!(paramObject instanceof String)) {
      return null;
    }
    String key = (String)paramObject;
    return (StoredGroup)super.get(key);
  }
  
  @Override
  public final Object getOrDefault(Object paramObject1, Object paramObject2)
  {
    // A non-String key yields the caller's default unchanged.
    if (!(paramObject1 instanceof String)) {
      return paramObject2;
    }
    String key = (String)paramObject1;
    StoredGroup defaultValue = (StoredGroup)paramObject2;
    return (StoredGroup)super.getOrDefault(key, defaultValue);
  }
  
  @Override
  public final Object merge(Object paramObject1, Object paramObject2, BiFunction paramBiFunction)
  {
    return super.merge(paramObject1, paramObject2, paramBiFunction);
  }
  
  @Override
  public final Object putIfAbsent(Object paramObject1, Object paramObject2)
  {
    return super.putIfAbsent(paramObject1, paramObject2);
  }
  
  @Override
  public final Object remove(Object paramObject)
  {
    if (!(paramObject instanceof String)) {
      return null;
    }
    String key = (String)paramObject;
    return (StoredGroup)super.remove(key);
  }
  
  @Override
  public final boolean removeEldestEntry(java.util.Map.Entry paramEntry)
  {
    // Checked after each insertion; a put that makes the size 401 removes exactly one eldest
    // entry, bringing it back to 400.
    return 400 < size();
  }
  
  @Override
  public final Object replace(Object paramObject1, Object paramObject2)
  {
    return super.replace(paramObject1, paramObject2);
  }
  
  @Override
  public final void replaceAll(BiFunction paramBiFunction)
  {
    super.replaceAll(paramBiFunction);
  }
  
  @Override
  public final boolean replace(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    return super.replace(paramObject1, paramObject2, paramObject3);
  }
  
  @Override
  public final boolean remove(Object paramObject1, Object paramObject2)
  {
    if (!(paramObject1 instanceof String)) {
      return false;
    }
    if (!(paramObject2 instanceof StoredGroup)) {
      return false;
    }
    String key = (String)paramObject1;
    StoredGroup value = (StoredGroup)paramObject2;
    return super.remove(key, value);
  }
}
