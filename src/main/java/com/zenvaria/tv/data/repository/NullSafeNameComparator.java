/*
 * Orders ApiMediaItem values by name in descending order: a null name counts as the empty string,
 * and b's key is compared before a's. For the names "Alpha" and "Beta", Beta comes first and
 * unnamed items come last.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class NullSafeNameComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		String keyB;
		ApiMediaItem itemB = (ApiMediaItem) b;
		String nameB = itemB.getName();
		if (nameB == null) {
			keyB = "";
		} else {
			keyB = nameB;
		}
		String keyA;
		ApiMediaItem itemA = (ApiMediaItem) a;
		String nameA = itemA.getName();
		if (nameA == null) {
			keyA = "";
		} else {
			keyA = nameA;
		}
		return ComparisonsKt.compareValues(keyB, keyA);
	}
}
