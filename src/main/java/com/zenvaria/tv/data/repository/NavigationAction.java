/*
 * Holds a success flag and a millisecond timestamp, with equals and hashCode over both fields and
 * a toString that labels the pair LastSyncStatus.
 */
package com.zenvaria.tv.data.repository;

public final class NavigationAction
{
  public static final int $stable = 0;
  private final boolean success;
  private final long timestampMs;
  
  /**
   * The parameter order is the timestamp first and then success, the reverse of the field
   * declarations.
   */
  public NavigationAction(long timestampMs, boolean success)
  {
    this.success = success;
    this.timestampMs = timestampMs;
  }
  
  public final boolean getSuccess()
  {
    return success;
  }
  
  public final long getTimestampMs()
  {
    return timestampMs;
  }
  
  @Override
  public final int hashCode()
  {
    // Uses Boolean.hashCode's constants, 1231 for true and 1237 for false, times 31, then adds the
    // long folded as Long.hashCode does. For success true and timestamp 0, the result is 1231 × 31
    // = 38161.
    int i = (success ? 1231 : 1237) * 31;
    long timestampMs = this.timestampMs;
    return i + (int)(timestampMs ^ timestampMs >>> 32);
  }
  
  @Override
  public final boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof NavigationAction)) {
      return false;
    }
    NavigationAction other = (NavigationAction)obj;
    if (success != other.success) {
      return false;
    }
    return timestampMs == other.timestampMs;
  }
  
  @Override
  public final String toString()
  {
    return "LastSyncStatus(success=" + success + ", timestampMs=" + timestampMs + ")";
  }
}
