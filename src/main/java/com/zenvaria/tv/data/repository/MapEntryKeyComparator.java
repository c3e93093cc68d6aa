/*
 * Comparator over Map.Entry objects in which the wrapped comparator decides first. On a tie,
 * Kotlin's compareValues orders the keys, placing a null key before any non-null one.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;

public final class MapEntryKeyComparator
  implements Comparator
{
  final Comparator $this_thenBy;
  
  public MapEntryKeyComparator(Comparator comparator)
  {
    $this_thenBy = comparator;
  }
  
  @Override
  public final int compare(Object left, Object right)
  {
    int compare = $this_thenBy.compare(left, right);
    if (compare != 0) {
      return compare;
    }
    // ties are broken by the entry keys
    return kotlin.comparisons.ComparisonsKt.compareValues((Comparable)((Map.Entry)left).getKey(), (Comparable)((Map.Entry)right).getKey());
  }
}
