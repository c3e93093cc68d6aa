/*
 * Orders ImageCandidate2 items by a given ThenByVoteCountComparator first and, on a tie, by width
 * with the wider image first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;

public final class RankedDescendingComparator implements Comparator {
  final Comparator $this_thenByDescending;

  public RankedDescendingComparator(ThenByVoteCountComparator primary) {
    this.$this_thenByDescending = primary;
  }

  @Override
  public final int compare(Object first, Object second) {
    int primaryOrder = this.$this_thenByDescending.compare(first, second);
    int order;
    if (primaryOrder != 0) {
      order = primaryOrder;
    } else {
      // The arguments are swapped to reverse the order: with first 1280 wide and second 1920,
      // compare(1920, 1280) returns 1, so the 1920 image sorts ahead.
      order = Intrinsics.compare(((ImageCandidate2)second).getWidth(), ((ImageCandidate2)first).getWidth());
    }

    return order;
  }
}
