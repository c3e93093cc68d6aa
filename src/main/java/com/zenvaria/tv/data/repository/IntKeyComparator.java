/*
 * Comparator that first applies the wrapped SortableEntryComparator. Only on a tie does it pass
 * the two SortableEntry orders, with negatives clamped, to x3.m_2.d and return that result.
 */
package com.zenvaria.tv.data.repository;

import java.util.Comparator;

public final class IntKeyComparator
  implements Comparator
{
  final Comparator $this_thenBy;
  
  public IntKeyComparator(SortableEntryComparator paramSortableEntryComparator)
  {
    $this_thenBy = paramSortableEntryComparator;
  }
  
  @Override
  public final int compare(Object paramObject1, Object paramObject2)
  {
    int compare = $this_thenBy.compare(paramObject1, paramObject2);
    if (compare != 0) {
      return compare;
    }
    // negative orders are treated as 0
    int order = ((SortableEntry)paramObject1).getOrder();
    // For example, orders -5 and 0 both reach x3.m_2.d as 0, and -5 against 3 reaches it as 0 and
    // 3.
    Integer first = order < 0 ? 0 : order;
    int otherOrder = ((SortableEntry)paramObject2).getOrder();
    return x3.m_2.d(first, otherOrder >= 0 ? otherOrder : 0);
  }
}
