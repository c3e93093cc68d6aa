/*
 * Requests one page of episode history from Trakt, reading the page number from the shared IntRef
 * at call time.
 */
package com.zenvaria.tv.data.repository

import kotlin.jvm.internal.Ref

internal suspend fun TraktRepository.fetchPage(
    globalPage: Ref.IntRef,
    limit: Int,
    startAt: String,
    token: String
    ) = traktApi.getEpisodeHistory(token,
        clientId, "2", globalPage.element, limit,
        startAt)
