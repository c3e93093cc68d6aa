/*
 * Sorts Pairs whose first element is a MediaItem by the primary comparator and, on a tie, by title
 * in descending order, since b's title goes to compareValues first. With the titles "Avatar" and
 * "Zodiac", Zodiac comes first, and a null title goes last.
 */
package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

import java.util.Comparator;

public final class ThenByDescendingComparator implements Comparator {
	final Comparator primary;

	@Override
	public final int compare(Object a, Object b) {
		int result = this.primary.compare(a, b);
		if (result != 0) {
			return result;
		}
		Pair item2 = (Pair) b;
		String title2 = ((MediaItem) item2.getFirst()).getTitle();
		Pair item = (Pair) a;
		return ComparisonsKt.compareValues(title2, ((MediaItem) item.getFirst()).getTitle());
	}

	public ThenByDescendingComparator(ScoreAscendingComparator comparator) {
		this.primary = comparator;
	}
}
