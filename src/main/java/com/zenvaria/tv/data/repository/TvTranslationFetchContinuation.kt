/*
 * Delegates to the service's fetchTvContentRatings with the item's id and the given language,
 * returning its result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.TmdbService
import com.zenvaria.tv.data.model.MediaItem

internal suspend fun TmdbService.fetchTvTranslation(
        item: MediaItem,
        language: String
    ) = fetchTvContentRatings(item.id, "", language)
