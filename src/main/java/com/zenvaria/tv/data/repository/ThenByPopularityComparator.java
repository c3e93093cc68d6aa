/*
 * Wraps a base comparator for CalendarEntry items; a nonzero base result is returned as is, and
 * only equal entries fall through to popularity.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CalendarEntry;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Breaks ties of the base comparator by popularity, descending. */
public final class ThenByPopularityComparator implements Comparator {
  final Comparator base;

  public ThenByPopularityComparator(Comparator base) {
    this.base = base;
  }

  @Override
  public final int compare(Object a, Object b) {
    int cmp = base.compare(a, b);
    if (cmp != 0) return cmp;
    // Arguments are swapped so higher popularity sorts earlier.
    return ComparisonsKt.compareValues(
        ((CalendarEntry) b).getPopularity(), ((CalendarEntry) a).getPopularity());
  }
}
