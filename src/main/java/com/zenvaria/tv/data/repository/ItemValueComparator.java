/*
 * Orders EpgProgram items by getStartTime in ascending order through compareValues, which ranks a
 * null start time before any other.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.EpgProgram;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ItemValueComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return ComparisonsKt.compareValues(((EpgProgram) a).getStartTime(), ((EpgProgram) b).getStartTime());
	}
}
