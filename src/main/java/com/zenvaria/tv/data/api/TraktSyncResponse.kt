/*
 * Sync result counts for added, deleted and existing items, plus not_found ids, all nullable.
 */
package com.zenvaria.tv.data.api

data class TraktSyncResponse(
    val added: TraktSyncCounts?,
    val deleted: TraktSyncCounts?,
    val existing: TraktSyncCounts?,
    @com.google.gson.annotations.SerializedName("not_found") val notFound: TraktSyncNotFound?
)
