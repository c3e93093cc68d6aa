/*
 * Orders items by a given comparator first and, on a tie, orders CatalogItems by score with the
 * highest first.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.CatalogItem;

import java.util.Comparator;

public final class ScoreDescendingComparator2
  implements Comparator
{
  final Comparator $this_thenByDescending;
  
  public ScoreDescendingComparator2(Comparator comparator)
  {
    $this_thenByDescending = comparator;
  }
  
  @Override
  public final int compare(Object left, Object right)
  {
    // Any nonzero result from the first comparator decides the order, so the score serves only as
    // a tie-break.
    int compare = $this_thenByDescending.compare(left, right);
    if (compare != 0) {
      return compare;
    }
    // descending: the second item's score is compared first, missing scores count as 0
    Integer secondScore = ((CatalogItem)right).getScore();
    Integer second = secondScore == null ? Integer.valueOf(0) : secondScore;
    Integer firstScore = ((CatalogItem)left).getScore();
    // For example, take two items that are equal under the first comparator, with left score 7 and
    // right score null. compareValues(0, 7) is negative, so the item scored 7 sorts first.
    return kotlin.comparisons.ComparisonsKt.compareValues(second, firstScore == null ? Integer.valueOf(0) : firstScore);
  }
}
