package com.zenvaria.tv.data.api

/*
 * Kotlin form of TmdbService.TmdbServiceDefaultsKt (TmdbService.java): the discover calls with their
 * defaults. A filter left out is not sent (null); sort_by defaults to popularity.desc, and for TV
 * watch_region defaults to "BR". include_adult is always false; language and page have no default.
 * Parameters carry the names the named-argument callers use (voteCountGte, withKeywords,
 * withCompanies: vote_count.gte, with_keywords, with_companies).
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
    legacyPrimaryReleaseDateLte: String? = null,
    watchProviders: Int? = null,
    watchRegion: String? = null,
    monetizationTypes: String? = null,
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
        primaryReleaseDateGte, primaryReleaseDateLte, legacyPrimaryReleaseDateGte, legacyPrimaryReleaseDateLte,
        watchProviders, watchRegion, monetizationTypes, withCompanies, originCountry, withoutGenres,
        false, language, page, minRating, minRuntime, certificationCountry, certificationLte
    )

suspend fun TmdbService.discoverTvWithDefaults(
    apiKey: String,
    watchProviders: Int? = null,
    watchRegion: String? = "BR",
    monetizationTypes: String? = null,
    sortBy: String? = "popularity.desc",
    genres: String? = null,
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
    minRating: Float? = null,
    networks: String? = null
): ApiResponse =
    discoverTv(
        apiKey, watchProviders, watchRegion, monetizationTypes, sortBy, genres, people, originalLanguage,
        firstAirDateYear, voteCountGte, withKeywords, withCompanies, originCountry, withoutGenres, false,
        airDateGte, airDateLte, firstAirDateGte, firstAirDateLte, language, page, minRating, networks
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
