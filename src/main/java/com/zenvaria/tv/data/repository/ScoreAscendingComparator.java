package com.zenvaria.tv.data.repository;

import core.Pair3;
import java.util.Comparator;
import app.imageloader.ComparatorUtils;

// Descending by score: highest score first.
public final class ScoreAscendingComparator implements Comparator<Pair3<String, Integer>> {
      @Override
      public int compare(Pair3<String, Integer> a, Pair3<String, Integer> b) {
          // b is compared before a, so higher scores sort first.
          return ComparatorUtils.compareValues((Comparable) b.second, (Comparable) a.second);
      }
  }
