package com.zenvaria.tv.data.model;

import androidx.leanback.transition.c_2;
import enums.EnumEntryList;

// SyncServerType
public enum SyncServerType
{
	/**
	 * Declaration order fixes ordinals and values() order; add new constants at the end.
	 */
	STREMIO, NUVIO_SERVER;

	private static final EnumEntryList<SyncServerType> entries = c_2.n(values());
}
