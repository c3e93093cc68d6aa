/*
 * CatalogStatus value in which every instance is equal: equals accepts any TooSoonResult, hashCode
 * is one fixed constant, and toString returns TooSoon.
 */
package com.zenvaria.tv.data.repository;

public final class TooSoonResult
  implements CatalogStatus
{
  public static final int $stable = 0;
  /**
   * The implicit constructor is still public, so other instances can exist, but equals treats them
   * all as equal to INSTANCE.
   */
  public static final TooSoonResult INSTANCE = new TooSoonResult();
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof TooSoonResult)) {
      return false;
    }
    return true;
  }
  
  @Override
  public final int hashCode()
  {
    return -1693739101;
  }
  
  @Override
  public final String toString()
  {
    return "TooSoon";
  }
}
