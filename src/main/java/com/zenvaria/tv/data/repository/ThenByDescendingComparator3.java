/*
 * Orders ResolverCandidate items by a CountDescComparator first, then breaks ties by base score
 * with the higher score first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;

public final class ThenByDescendingComparator3 implements Comparator {
  final Comparator $this_thenByDescending;

  public ThenByDescendingComparator3(CountDescComparator primary) {
    this.$this_thenByDescending = primary;
  }

  @Override
  public final int compare(Object first, Object second) {
    int primaryOrder = this.$this_thenByDescending.compare(first, second);
    int order;
    if (primaryOrder != 0) {
      order = primaryOrder;
    } else {
      // The arguments are swapped to reverse the order: first 40 and second 90 gives compare(90,
      // 40) = 1, putting 90 ahead.
      order = Intrinsics.compare(((ResolverCandidate)second).getBaseScore(), ((ResolverCandidate)first).getBaseScore());
    }

    return order;
  }
}
