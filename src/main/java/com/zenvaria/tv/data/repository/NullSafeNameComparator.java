package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.api.ApiMediaItem;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * Sorts by name in descending order, because b is compared before a. A null name sorts as an empty
 * string.
 */
public final class NullSafeNameComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		String nonNull;
		ApiMediaItem item2 = (ApiMediaItem) b;
		String str = item2.getName();
		if (str == null) {
			nonNull = "";
		} else {
			nonNull = str;
		}
		String nonNull2;
		ApiMediaItem item = (ApiMediaItem) a;
		String str2 = item.getName();
		if (str2 == null) {
			nonNull2 = "";
		} else {
			nonNull2 = str2;
		}
		return ComparisonsKt.compareValues(nonNull, nonNull2);
	}
}
