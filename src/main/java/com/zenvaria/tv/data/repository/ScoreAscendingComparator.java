/*
 * Orders pairs by their Integer second value, largest first, ignoring the String first value
 * entirely.
 */
package com.zenvaria.tv.data.repository;

import kotlin.Pair;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

// Descending by score: highest score first.
public final class ScoreAscendingComparator implements Comparator<Pair<String, Integer>> {
      @Override
      public int compare(Pair<String, Integer> a, Pair<String, Integer> b) {
          // Passing b before a reverses the order; a null score compares less, so pairs with null
          // scores sort last.
          return ComparisonsKt.compareValues((Comparable) b.getSecond(), (Comparable) a.getSecond());
      }
  }
