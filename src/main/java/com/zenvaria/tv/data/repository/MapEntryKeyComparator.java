package com.zenvaria.tv.data.repository;

import java.util.Comparator;
import java.util.Map;

/**
 * Two-stage ordering built on an EntryComparator.
 */
public final class MapEntryKeyComparator
  implements Comparator
{
  final Comparator $this_thenBy;
  
  public MapEntryKeyComparator(Comparator paramEntryComparator)
  {
    $this_thenBy = paramEntryComparator;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    // Both arguments must be Map.Entry objects with Comparable keys, or the tie-break throws
    // ClassCastException.
    int compare = $this_thenBy.compare(paramObject1, paramObject2);
    if (compare != 0) {
      return compare;
    }
    // ties are broken by the entry keys
    return kotlin.comparisons.ComparisonsKt.compareValues((Comparable)((Map.Entry)paramObject1).getKey(), (Comparable)((Map.Entry)paramObject2).getKey());
  }
}
