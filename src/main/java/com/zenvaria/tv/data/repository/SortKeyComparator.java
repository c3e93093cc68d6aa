package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import core.ScoredItem;
import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    // Second before first sorts by descending sortKey.
    return Intrinsics.compare((Comparable)((ScoredItem)second).sortKey, (Comparable)((ScoredItem)first).sortKey);
  }
}
