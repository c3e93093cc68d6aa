package com.zenvaria.tv.data.repository

/**
 * The state of the backend's availability index ("is this title on a source?"): READY, PARTIAL,
 * PREPARING, DISABLED or UNKNOWN, as StringResources.parseIndexState reads it from the payload.
 *
 * Joined: the tree declares this enum once, under the name PrepareState (same five constants;
 * GenreCatalog.combineStatus returns a PrepareState that CatalogViewModel stores as the discover
 * screen's availabilityStatus). All callers of AvailabilityStatus are Kotlin, so the name is an
 * alias of that one enum rather than a second type.
 */
typealias AvailabilityStatus = PrepareState
