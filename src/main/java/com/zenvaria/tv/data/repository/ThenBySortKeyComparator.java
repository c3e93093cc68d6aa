/*
 * Chains a secondary key onto an existing comparator: media items that tie under the wrapped
 * comparator are then ordered by sort order, ascending.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem2;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenBySortKeyComparator implements Comparator {

 final Comparator $this_then$inlined;

 public ThenBySortKeyComparator(Comparator $receiver) {

  this.$this_then$inlined = $receiver;

 }

 @Override
 public final int compare(Object a, Object b) {

  // The wrapped comparator always runs first, and sort order is read only when it returns zero;
  // for example, two tied items with orders 2 and 5 put the 2 first.
  int previousCompare = this.$this_then$inlined.compare(a, b);

  return previousCompare != 0 ? previousCompare : ComparisonsKt.compareValues(((MediaItem2) a).getSortOrder(),

  ((MediaItem2) b).getSortOrder());

 }

}
