/*
 * Holds the fixed page size choices 5, 7, 10, 12 and 14 with a default of 10, and floorOption
 * snaps any number down to one of them.
 */
package com.zenvaria.tv.data.model;


import java.util.List;
import java.util.ListIterator;

public final class PageSizeOptions {
	public static final int $stable = 0;
	public static final int DEFAULT = 10;
	public static final PageSizeOptions INSTANCE = new PageSizeOptions();
	private static final List<Integer> OPTIONS = kotlin.collections.CollectionsKt.listOf(new Integer[]{5, 7, 10, 12, 14});

	private PageSizeOptions() {
	}

	public static List<Integer> getOptions() {
		return OPTIONS;
	}

	// Largest option not above the given value; otherwise the first option.
	public static int floorOption(Integer num) {
		if (num == null) {
			return 10;
		}
		// The iterator starts past the last element and walks backward, so the first option found
		// that is not above num is the largest such option; for example, 13 skips 14 and returns
		// 12.
		ListIterator listIterator = OPTIONS.listIterator(OPTIONS.size());
		while (listIterator.hasPrevious()) {
			int value = ((Number)listIterator.previous()).intValue();
			if (value <= num.intValue()) {
				return value;
			}
		}
		// Reached only when num is below 5, such as 3 or a negative, so the smallest option, 5,
		// comes back.
		return ((Number) kotlin.collections.CollectionsKt.firstOrNull(OPTIONS)).intValue();
	}
}
