/*
 * Compares kotlin Pair objects by their second component, which must be Comparable; passing b
 * before a reverses the natural order.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

import java.util.Comparator;

/** Orders scored items by score, highest first. */
public final class ScoreDescendingComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    return ComparisonsKt.compareValues(
        (Comparable) ((Pair) b).getSecond(), (Comparable) ((Pair) a).getSecond());
  }
}
