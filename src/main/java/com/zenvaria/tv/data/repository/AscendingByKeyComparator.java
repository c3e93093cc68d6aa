/*
 * Sorts TmdbWatchProvider items by display priority, lowest first; an item of any other type
 * throws ClassCastException at the cast.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import com.zenvaria.tv.data.api.TmdbWatchProvider;
import java.util.Comparator;

public final class AscendingByKeyComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    return Intrinsics.compare(((TmdbWatchProvider)first).getDisplayPriority(), ((TmdbWatchProvider)second).getDisplayPriority());
  }
}
