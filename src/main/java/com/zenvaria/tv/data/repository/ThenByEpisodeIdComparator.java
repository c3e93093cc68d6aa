package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Applies EpisodeEntryComparator first. Ties are broken by the XtreamSeriesEpisode id held in each
 * element's second value.
 */
public final class ThenByEpisodeIdComparator implements Comparator {

 final Comparator $this_then$inlined;

 public ThenByEpisodeIdComparator(Comparator $receiver) {

  this.$this_then$inlined = $receiver;

 }

 @Override
 public final int compare(Object a, Object b) {

  int previousCompare = this.$this_then$inlined.compare(a, b);

  // A ClassCastException occurs if q does not hold an XtreamSeriesEpisode.
  return previousCompare != 0 ? previousCompare : ComparisonsKt.compareValues(((XtreamSeriesEpisode) ((
  kotlin.Triple) a).getSecond()).getId(),

  ((XtreamSeriesEpisode) ((kotlin.Triple) b).getSecond()).getId());

 }

}
