/*
 * Twelve constants that tell the kinds of catalog apart; the private entries list wraps values()
 * and is built once when the class loads.
 */
package com.zenvaria.tv.data.model;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

// CatalogKind
public enum CatalogKind
{
	ADDON_CATALOG, TMDB_GENRE, TMDB_PERSON, TMDB_COLLECTION, TMDB_KEYWORD,
    TMDB_WATCH_PROVIDER, TMDB_COMPANY, CURATED_IDS, MDBLIST_PUBLIC,
    TMDB_DISCOVER, AWARD_ENTRIES, TMDB_NETWORK;

	private static final EnumEntries<CatalogKind> entries = EnumEntriesKt.enumEntries(values());
}
