/*
 * Chains a primary comparator with a string tie-break: a nonzero primary result wins, and only a
 * tie casts both operands to String and compares them with compareValues, which ranks null first.
 */
package com.zenvaria.tv.data.model;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByStringComparator<T> implements Comparator {
	final Comparator primary;

	@Override
	public final int compare(Object a, Object b) {
		int result = this.primary.compare(a, b);
		return result != 0 ? result : ComparisonsKt.compareValues((String) a, (String) b);
	}

	public ThenByStringComparator(Comparator comparator) {
		this.primary = comparator;
	}
}
