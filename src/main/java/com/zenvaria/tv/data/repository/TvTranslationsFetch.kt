package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.api.getTvDetailsRich

private suspend fun MediaDetailsRepository.fetchTvTranslations(
    id: Int,
    language: String,
) = tmdbApi.getTvDetailsRich(
    tvId = id,
    apiKey = apiKey,
    language = language,
    appendToResponse = "content_ratings,alternative_titles,translations,watch/providers"
)
