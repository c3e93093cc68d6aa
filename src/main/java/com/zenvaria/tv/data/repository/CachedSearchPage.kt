package com.zenvaria.tv.data.repository

import app.sync3.SearchResults

/**
 * One kids catalog search page held in KidsContentRepository's memory cache ([StringValueCache]):
 * the server's page and when it was stored (epoch ms), for the cache's time-to-live check.
 */
internal data class CachedSearchPage(
    val value: SearchResults,
    val storedAt: Long
)
