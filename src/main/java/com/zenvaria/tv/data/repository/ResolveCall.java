/*
 * Casts both arguments to ResolverCandidate, so items of any other type throw ClassCastException.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Orders resolver candidates by confidence, highest first. */
public final class ResolveCall implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    // compareValues ranks null below any value, so with b passed first a null confidence sorts
    // last.
    return ComparisonsKt.compareValues(
        ((ResolverCandidate) b).getConfidence(), ((ResolverCandidate) a).getConfidence());
  }
}
