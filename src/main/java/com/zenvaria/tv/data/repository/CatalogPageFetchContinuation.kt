/*
 * Fetches one page of playback progress through traktApi, reading the page number from a mutable
 * holder.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

    suspend fun TraktRepository.fetchCatalogPage(
        listId: String,
        page: Ref.IntRef,
        pageSize: Int
    ) = traktApi.getPlaybackProgress(listId, clientId, "2", null, page.element, pageSize)
