/*
 * Orders ScoredItem values by sortKey, passing second before first to IntCompare.compare so that
 * IntCompare's own order is reversed.
 */
package com.zenvaria.tv.data.repository;

import comparisons.IntCompare;
import core.ScoredItem;
import java.util.Comparator;

public final class SortKeyComparator implements Comparator {
  @Override
  public final int compare(Object first, Object second) {
    return IntCompare.compare((Comparable)((ScoredItem)second).sortKey, (Comparable)((ScoredItem)first).sortKey);
  }
}
