/*
 * Wraps a list of show items under the JSON key shows.
 */
package com.zenvaria.tv.data.api

data class TraktBulkShowBody(
    val shows: List<TraktBulkShowItem>
)
