/*
 * Orders addons by the rank StreamRepository.getRank gives their ids, with higher ranks first.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.Addon;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ByMappedIntComparator implements Comparator {

 final StreamRepository this$0;

 public ByMappedIntComparator(StreamRepository $receiver) {

  this.this$0 = $receiver;

 }

 @Override
 public final int compare(Object o, Object o1) {

  // The second addon's rank is read first, which reverses the order; compareValues treats null as
  // smallest, so an addon whose rank is null sorts after every ranked one.
  Integer rank = this.this$0.getRank(((Addon) o1).getId());

  return ComparisonsKt.compareValues(rank,

  this.this$0.getRank(((Addon) o).getId()));

 }

}
