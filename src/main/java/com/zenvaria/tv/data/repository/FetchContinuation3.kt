/*
 * Requests the last-activity data from Trakt with this repository's client id and version "2".
 */
package com.zenvaria.tv.data.repository

internal suspend fun TraktRepository.fetchActivities(token: String) =
    traktApi.getLastActivities(token,
        clientId, "2")
