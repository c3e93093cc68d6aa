/*
 * One show's ids plus an optional list of seasons, null when omitted.
 */
package com.zenvaria.tv.data.api

data class TraktBulkShowItem(
    val ids: TraktIds2,
    val seasons: List<TraktBulkSeasonItem>? = null
)
