package com.zenvaria.tv.data.repository;

import app.imageloader.ComparatorUtils;
import core.ScoredItem;

import java.util.Comparator;

/**
 * Sorts by score in descending order, because b's score is compared before a's.
 */
public final class PairSecondComparator implements Comparator {
	@Override
	public final int compare(Object a, Object b) {
		return ComparatorUtils.compareValues((Comparable) ((ScoredItem) b).score, (Comparable) ((ScoredItem) a).score);
	}
}
