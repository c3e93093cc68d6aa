/*
 * Applies the stored Function1 to both items and compares the keys with compareValues, which puts
 * null keys lowest.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import java.util.Comparator;

/** Orders by the selector's key, descending. */
public final class SelectorComparator implements Comparator {
  final Function1 selector;

  public SelectorComparator(Function1 selector) {
    this.selector = selector;
  }

  @Override
  public final int compare(Object a, Object b) {
    Function1 sel = selector;
    // b's key goes first, so with keys 3 and 7 the 7 item sorts first.
    return ComparisonsKt.compareValues((Comparable) sel.invoke(b), (Comparable) sel.invoke(a));
  }
}
