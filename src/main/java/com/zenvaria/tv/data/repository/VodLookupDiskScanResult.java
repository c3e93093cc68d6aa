/*
 * Immutable value holding an item count, a millisecond save time and a completeness flag, with
 * equals and hashCode over all three; withSavedAtMs builds a new instance that differs from its
 * source only in save time.
 */
package com.zenvaria.tv.data.repository;

public final class VodLookupDiskScanResult {
    public static final int $stable = 0;
  private final int itemCount;
  private final long savedAtMs;
  private final boolean isComplete;

  public VodLookupDiskScanResult(int itemCount, long savedAtMs, boolean isComplete) {
    this.itemCount = itemCount;
    this.savedAtMs = savedAtMs;
    this.isComplete = isComplete;
  }

  // Copy of the given result with a new save time.
  public static VodLookupDiskScanResult withSavedAtMs(VodLookupDiskScanResult source, long savedAtMs) {
    // A null source throws NullPointerException here, because its fields are read directly.
    int itemCount = source.itemCount;
    boolean isComplete = source.isComplete;
    return new VodLookupDiskScanResult(itemCount, savedAtMs, isComplete);
  }

  public final int getItemCount() {
    return itemCount;
  }

  public final long getSavedAtMs() {
    return savedAtMs;
  }

  public final boolean isComplete() {
    return isComplete;
  }

  @Override
  public final int hashCode() {
    // Hashes the flag as 1231 for true and 1237 for false, as Boolean.hashCode does; itemCount 3,
    // savedAtMs 0, complete gives (3*31+0)*31+1231 = 4114.
    int hash = itemCount * 31;
    long savedAtMs = this.savedAtMs;
    return (hash + (int) (savedAtMs ^ savedAtMs >>> 32)) * 31 + (isComplete ? 1231 : 1237);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof VodLookupDiskScanResult)) {
      return false;
    }
    VodLookupDiskScanResult other = (VodLookupDiskScanResult) o;
    if (itemCount != other.itemCount) {
      return false;
    }
    if (savedAtMs != other.savedAtMs) {
      return false;
    }
    return isComplete == other.isComplete;
  }

  @Override
  public final String toString() {
    return "VodLookupDiskScanResult(itemCount=" + itemCount + ", savedAtMs=" + savedAtMs + ", isComplete="
        + isComplete + ")";
  }
}
