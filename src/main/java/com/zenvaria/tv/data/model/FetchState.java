package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

public enum FetchState {
	/**
	 * Declaration order fixes ordinals; the static block runs after the constants exist.
	 */
	LOADING, COMPLETE, EMPTY, UNAVAILABLE, TIMED_OUT, QUEUED, LATE;

	private static final EnumEntryList<FetchState> $ENTRIES;
	static {
		$ENTRIES = c_2.n(values());
	}
}
