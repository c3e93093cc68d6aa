package com.zenvaria.tv.data.repository;

import comparisons.IntCompare;
import stdlib.ScoredItem;

import java.util.Comparator;

/** Orders scored items by score, highest first. */
public final class ScoreDescendingComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    // b is passed first, reversing the natural order of scores.
    return IntCompare.compareValues(
        (Comparable) ((ScoredItem) b).score, (Comparable) ((ScoredItem) a).score);
  }
}
