/*
 * Seven fetch states, from LOADING through LATE, kept in $ENTRIES, which a static initializer
 * sets.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum FetchState {
	LOADING, COMPLETE, EMPTY, UNAVAILABLE, TIMED_OUT, QUEUED, LATE;

	private static final EnumEntries<FetchState> $ENTRIES;
	static {
		$ENTRIES = EnumEntriesKt.enumEntries(values());
	}
}
