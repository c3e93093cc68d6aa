/*
 * Breaks ties of the primary comparator over LibraryProgress entries with episodeOrderKey, built
 * from each entry's season and episode and compared in ascending order. A nonzero primary result
 * wins outright, and compareValues places a null key ahead of any other.
 */
package com.zenvaria.tv.data.repository;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ThenByKeyComparator implements Comparator {
	final Comparator primary;

	@Override
	public final int compare(Object a, Object b) {
		int result = this.primary.compare(a, b);
		if (result != 0) {
			return result;
		}
		LibraryProgress left = (LibraryProgress) a;
		Long key = ContinueWatchingLoaderNamesKt.episodeOrderKey(left.getSeason(), left.getEpisode());
		LibraryProgress right = (LibraryProgress) b;
		return ComparisonsKt.compareValues(key, ContinueWatchingLoaderNamesKt.episodeOrderKey(right.getSeason(), right.getEpisode()));
	}

	public ThenByKeyComparator(SortKeyComparator2 comparator) {
		this.primary = comparator;
	}
}
