/*
 * Chains vote count onto a DescendingDurationComparator for ImageCandidate2 items: the base result
 * stands unless it is zero, and then the candidate with more votes comes first.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Breaks ties of the base comparator by vote count, descending. */
public final class ThenByVoteCountComparator implements Comparator {
  final Comparator base;

  public ThenByVoteCountComparator(DescendingDurationComparator base) {
    this.base = base;
  }

  @Override
  public final int compare(Object a, Object b) {
    int cmp = base.compare(a, b);
    if (cmp != 0) return cmp;
    // Items that are not ImageCandidate2 throw ClassCastException here.
    return ComparisonsKt.compareValues(
        ((ImageCandidate2) b).getVoteCount(), ((ImageCandidate2) a).getVoteCount());
  }
}
