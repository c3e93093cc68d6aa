package com.zenvaria.tv.data.repository

/** Fetches the details of [movieId] in [requestedLanguage] through [fetchWithRetry]. */
internal suspend fun MediaDetailsRepository.movieLanguage(movieId: Int,
    requestedLanguage: String, ) =         fetchWithRetry { api.getMovieDetails(movieId, requestedLanguage) }
