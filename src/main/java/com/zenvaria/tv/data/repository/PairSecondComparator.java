/*
 * Sorts Pairs by their second component in descending order by passing b's value to compareValues
 * before a's, so a null second component ranks last.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

import java.util.Comparator;

public final class PairSecondComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return ComparisonsKt.compareValues((Comparable) ((Pair) b).getSecond(), (Comparable) ((Pair) a).getSecond());
	}
}
