package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.getTvDetailsRich
import com.zenvaria.tv.data.model.MediaItem

private suspend fun MediaDetailsRepository.fetchTvTranslations(
    id: Int,
    language: String,
) = tmdbApi.getTvDetailsRich(
    tvId = id,
    apiKey = apiKey,
    language = language,
    appendToResponse = "content_ratings,alternative_titles,translations,watch/providers"
)

/**
 * TvDetailsLoader's full show load: the show in [language] with this file's appends (content ratings,
 * alternative titles, translations, watch providers), mapped to a MediaItem by CreditsDefaults.toShowItem
 * as MediaDetailsRepository.getTvDetails maps its show.
 */
internal object TvTranslationsFetch {
    suspend fun fetchAndMapTvFull(tvId: Int, language: String, repository: MediaDetailsRepository): MediaItem =
        CreditsDefaults.toShowItem(repository.fetchTvTranslations(tvId, language))
}
