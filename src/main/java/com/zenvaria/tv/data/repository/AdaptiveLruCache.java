/*
 * Access-ordered LinkedHashMap from String keys to SourceCache values that evicts its least
 * recently used entry once the size passes a limit chosen from the owner's low-memory flag.
 * Because the constructor passes true for access order, get and put move an entry to the end, so
 * the eldest entry is the least recently accessed one. Lookups and removals given a key that is
 * not a String, or a value that is not a SourceCache, return false, null or the supplied default
 * without touching the map. The compute, merge and replace family goes through the Map$_CC default
 * methods.
 */
package com.zenvaria.tv.data.repository;

import j$.util.Map;
import j$.util.Map$_CC;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class AdaptiveLruCache
  extends LinkedHashMap
  implements Map
{
  /**
   * Read on every insertion of a new key, so the limit is decided at that moment rather than fixed
   * at construction.
   */
  final IptvRepository owner;
  
  public AdaptiveLruCache(IptvRepository paramContent)
  {
    // Initial capacity 256 with load factor 0.75 and access ordering; 256 equals the larger of the
    // two entry limits.
    super(256, 0.75F, true);
    owner = paramContent;
  }
  
  @Override
  public final Object compute(Object paramObject, BiFunction paramBiFunction)
  {
    return Map$_CC.$default$compute(this, paramObject, paramBiFunction);
  }
  
  @Override
  public final Object computeIfAbsent(Object paramObject, Function paramFunction)
  {
    return Map$_CC.$default$computeIfAbsent(this, paramObject, paramFunction);
  }
  
  @Override
  public final Object computeIfPresent(Object paramObject, BiFunction paramBiFunction)
  {
    return Map$_CC.$default$computeIfPresent(this, paramObject, paramBiFunction);
  }
  
  @Override
  public final boolean containsKey(Object paramObject)
  {
    if (!(paramObject instanceof String)) {
      return false;
    }
    String key = (String)paramObject;
    return super.containsKey(key);
  }
  
  @Override
  public final boolean containsValue(Object paramObject)
  {
    if (!(paramObject instanceof SourceCache)) {
      return false;
    }
    return super.containsValue((SourceCache)paramObject);
  }
  
  @Override
  public final void forEach(BiConsumer paramBiConsumer)
  {
    Map$_CC.$default$forEach(this, paramBiConsumer);
  }
  
  @Override
  public final Object get(Object paramObject)
  {
    if (!(paramObject instanceof String)) {
      return null;
    }
    String key = (String)paramObject;
    // put is not overridden, so any value can be stored; a stored value that is not a SourceCache
    // makes this cast throw ClassCastException.
    return (SourceCache)super.get(key);
  }
  
  @Override
  public final Object getOrDefault(Object paramObject1, Object paramObject2)
  {
    if (!(paramObject1 instanceof String)) {
      return paramObject2;
    }
    String key = (String)paramObject1;
    // A String key paired with a default of another type throws ClassCastException here; a null
    // default passes the cast.
    SourceCache defaultValue = (SourceCache)paramObject2;
    return (SourceCache)Map$_CC.$default$getOrDefault(this, key, defaultValue);
  }
  
  @Override
  public final Object merge(Object paramObject1, Object paramObject2, BiFunction paramBiFunction)
  {
    return Map$_CC.$default$merge(this, paramObject1, paramObject2, paramBiFunction);
  }
  
  @Override
  public final Object putIfAbsent(Object paramObject1, Object paramObject2)
  {
    return Map$_CC.$default$putIfAbsent(this, paramObject1, paramObject2);
  }
  
  @Override
  public final Object remove(Object paramObject)
  {
    if (!(paramObject instanceof String)) {
      return null;
    }
    String key = (String)paramObject;
    return (SourceCache)super.remove(key);
  }
  
  /**
   * LinkedHashMap calls this after inserting a new key, and returning true drops the eldest entry.
   * With a low-memory owner the limit is 64, so inserting a 65th key removes the least recently
   * used one; otherwise the limit is 256.
   */
  @Override
  public final boolean removeEldestEntry(java.util.Map.Entry paramEntry)
  {
    int i = size();
    CacheLimits cacheLimits = CacheLimits.INSTANCE;
    boolean isLowMemoryDevice = owner.isLowMemoryDevice();
    // getClass() throws NullPointerException if CacheLimits.INSTANCE is null; its result is
    // unused, and the limits are the literals below.
    cacheLimits.getClass();
    int maxChannelEntries;
    if (isLowMemoryDevice) {
      maxChannelEntries = 64;
    } else {
      maxChannelEntries = 256;
    }
    return i > maxChannelEntries;
  }
  
  @Override
  public final Object replace(Object paramObject1, Object paramObject2)
  {
    return Map$_CC.$default$replace(this, paramObject1, paramObject2);
  }
  
  @Override
  public final void replaceAll(BiFunction paramBiFunction)
  {
    Map$_CC.$default$replaceAll(this, paramBiFunction);
  }
  
  @Override
  public final boolean replace(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    return Map$_CC.$default$replace(this, paramObject1, paramObject2, paramObject3);
  }
  
  @Override
  public final boolean remove(Object paramObject1, Object paramObject2)
  {
    if (!(paramObject1 instanceof String)) {
      return false;
    }
    if (!(paramObject2 instanceof SourceCache)) {
      return false;
    }
    String key = (String)paramObject1;
    SourceCache value = (SourceCache)paramObject2;
    // The conditional removal runs only when the key is a String and the value is a SourceCache;
    // any other pair returns false.
    return Map$_CC.$default$remove(this, key, value);
  }
}
