/*
 * Chains a second key onto any comparator: the base decides unless it reports equal, and only then
 * is MediaItem popularity compared.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Breaks ties of the base comparator by media item popularity, descending. */
public final class ThenByMediaItemComparator implements Comparator {
  final Comparator base;

  public ThenByMediaItemComparator(Comparator base) {
    this.base = base;
  }

  @Override
  public final int compare(Object a, Object b) {
    int cmp = base.compare(a, b);
    if (cmp != 0) return cmp;
    // With b before a, the more popular item sorts first.
    return ComparisonsKt.compareValues(((MediaItem) b).getPopularity(), ((MediaItem) a).getPopularity());
  }
}
