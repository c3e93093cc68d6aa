package com.zenvaria.tv.data.repository;

import com.zenvaria.tv.data.model.MediaItem;
import app.imageloader.ComparatorUtils;
import core.ScoredItem;

import java.util.Comparator;

/**
 * Breaks ties from the primary comparator by title in descending order, because b's title is
 * compared before a's.
 */
public final class ThenByDescendingComparator implements Comparator {
	final Comparator primary;

	@Override
	public final int compare(Object a, Object b) {
		int result = this.primary.compare(a, b);
		if (result != 0) {
			return result;
		}
		ScoredItem item2 = (ScoredItem) b;
		String title2 = ((MediaItem) item2.item).getTitle();
		ScoredItem item = (ScoredItem) a;
		return ComparatorUtils.compareValues(title2, ((MediaItem) item.item).getTitle());
	}

	public ThenByDescendingComparator(ScoreAscendingComparator comparator) {
		this.primary = comparator;
	}
}
