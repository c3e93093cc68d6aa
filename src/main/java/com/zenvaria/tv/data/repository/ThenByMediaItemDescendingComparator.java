/*
 * Sorts kotlin Pair entries whose first component is a MediaItem: the ScoreDescendingComparator
 * decides first, and the popularity of each Pair's MediaItem only settles ties.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

import java.util.Comparator;

/** Breaks score ties by the paired media item's popularity, descending. */
public final class ThenByMediaItemDescendingComparator implements Comparator {
  final Comparator base;

  public ThenByMediaItemDescendingComparator(ScoreDescendingComparator base) {
    this.base = base;
  }

  @Override
  public final int compare(Object a, Object b) {
    int cmp = base.compare(a, b);
    if (cmp != 0) return cmp;
    // Arguments are reversed, so popularity 8 against 5 puts the pair with 8 first.
    return ComparisonsKt.compareValues(
        ((MediaItem) ((Pair) b).getFirst()).getPopularity(),
        ((MediaItem) ((Pair) a).getFirst()).getPopularity());
  }
}
