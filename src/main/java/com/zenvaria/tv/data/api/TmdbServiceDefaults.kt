package com.zenvaria.tv.data.api

/*
 * Kotlin form of TmdbService.TmdbServiceDefaultsKt (TmdbService.java): the discover calls with their
 * defaults. A filter left out is not sent (null); sort_by defaults to popularity.desc, and for TV
 * watch_region defaults to "BR". include_adult is always false; language and page have no default.
 * Parameters carry the names the named-argument callers use (voteCountGte, withKeywords,
 * withCompanies: vote_count.gte, with_keywords, with_companies; withWatchProviders,
 * withWatchMonetizationTypes, withNetworks: with_watch_providers, with_watch_monetization_types,
 * with_networks; for TV also withGenres, watchMonetizationTypes, voteAverageGte: with_genres,
 * with_watch_monetization_types, vote_average.gte). For movies, primaryReleaseDateGte/Lte keep TmdbService's slots (release_date.gte/lte)
 * and releaseDateLte is the primary_release_date.lte slot (legacyPrimaryReleaseDateLte there); the
 * callers naming both pass them the same cap.
 */

suspend fun TmdbService.discoverMovieWithDefaults(
    apiKey: String,
    genres: String? = null,
    crew: String? = null,
    sortBy: String? = "popularity.desc",
    voteCountGte: Int? = null,
    withKeywords: String? = null,
    originalLanguage: String? = null,
    primaryReleaseYear: Int? = null,
    primaryReleaseDateGte: String? = null,
    primaryReleaseDateLte: String? = null,
    legacyPrimaryReleaseDateGte: String? = null,
    releaseDateLte: String? = null,
    withWatchProviders: Int? = null,
    watchRegion: String? = null,
    withWatchMonetizationTypes: String? = null,
    withCompanies: String? = null,
    originCountry: String? = null,
    withoutGenres: String? = null,
    language: String?,
    page: Int,
    minRating: Float? = null,
    minRuntime: Int? = null,
    certificationCountry: String? = null,
    certificationLte: String? = null
): ApiResponse =
    discoverMovie(
        apiKey, genres, crew, sortBy, voteCountGte, withKeywords, originalLanguage, primaryReleaseYear,
        primaryReleaseDateGte, primaryReleaseDateLte, legacyPrimaryReleaseDateGte, releaseDateLte,
        withWatchProviders, watchRegion, withWatchMonetizationTypes, withCompanies, originCountry, withoutGenres,
        false, language, page, minRating, minRuntime, certificationCountry, certificationLte
    )

suspend fun TmdbService.discoverTvWithDefaults(
    apiKey: String,
    watchProviders: Int? = null,
    watchRegion: String? = "BR",
    watchMonetizationTypes: String? = null,
    sortBy: String? = "popularity.desc",
    withGenres: String? = null,
    people: String? = null,
    originalLanguage: String? = null,
    firstAirDateYear: Int? = null,
    voteCountGte: Int? = null,
    withKeywords: String? = null,
    withCompanies: String? = null,
    originCountry: String? = null,
    withoutGenres: String? = null,
    airDateGte: String? = null,
    airDateLte: String? = null,
    firstAirDateGte: String? = null,
    firstAirDateLte: String? = null,
    language: String?,
    page: Int,
    voteAverageGte: Float? = null,
    withNetworks: String? = null
): ApiResponse =
    discoverTv(
        apiKey, watchProviders, watchRegion, watchMonetizationTypes, sortBy, withGenres, people, originalLanguage,
        firstAirDateYear, voteCountGte, withKeywords, withCompanies, originCountry, withoutGenres, false,
        airDateGte, airDateLte, firstAirDateGte, firstAirDateLte, language, page, voteAverageGte, withNetworks
    )

/**
 * A show's details (tv/{tv_id}) with [appendToResponse]'s sub-resources folded in: fetchShow under
 * the parameter names its named-argument callers use.
 */
suspend fun TmdbService.getTvDetailsRich(
    tvId: Int,
    apiKey: String?,
    language: String?,
    appendToResponse: String?
): TmdbTvDetails = fetchShow(tvId, apiKey, language, appendToResponse)

/** discoverMoviesWithCast under the parameter names its named-argument callers use. */
suspend fun TmdbService.discoverMovies(
    apiKey: String?,
    withCast: String?,
    sortBy: String?,
    voteCountGte: Int?,
    primaryReleaseDateLte: String?,
    releaseDateLte: String?,
    language: String?,
    page: Int
): ApiResponse = discoverMoviesWithCast(apiKey, withCast, sortBy, voteCountGte, primaryReleaseDateLte, releaseDateLte, language, page)

/**
 * A show's content ratings: its details (tv/{tv_id}) asked with [appendToResponse] (content_ratings)
 * folded in, of which the content_ratings part is returned (null when TMDB sends none).
 */
suspend fun TmdbService.getTvContentRatings(
    id: Int,
    apiKey: String?,
    language: String?,
    appendToResponse: String?
): TmdbContentRatingsResponse? = fetchShow(id, apiKey, language, appendToResponse).contentRatings
