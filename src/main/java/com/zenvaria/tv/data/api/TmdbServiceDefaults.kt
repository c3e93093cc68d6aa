package com.zenvaria.tv.data.api

/*
 * Kotlin form of TmdbService.TmdbServiceDefaultsKt (TmdbService.java): the discover calls with their
 * defaults. A filter left out is not sent (null); sort_by defaults to popularity.desc, and for TV
 * watch_region defaults to "BR". include_adult is always false; language and page have no default.
 */

suspend fun TmdbService.discoverMovieWithDefaults(
    apiKey: String,
    genres: String? = null,
    crew: String? = null,
    sortBy: String? = "popularity.desc",
    minVoteCount: Int? = null,
    keywords: String? = null,
    originalLanguage: String? = null,
    primaryReleaseYear: Int? = null,
    primaryReleaseDateGte: String? = null,
    primaryReleaseDateLte: String? = null,
    legacyPrimaryReleaseDateGte: String? = null,
    legacyPrimaryReleaseDateLte: String? = null,
    watchProviders: Int? = null,
    watchRegion: String? = null,
    monetizationTypes: String? = null,
    companies: String? = null,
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
        apiKey, genres, crew, sortBy, minVoteCount, keywords, originalLanguage, primaryReleaseYear,
        primaryReleaseDateGte, primaryReleaseDateLte, legacyPrimaryReleaseDateGte, legacyPrimaryReleaseDateLte,
        watchProviders, watchRegion, monetizationTypes, companies, originCountry, withoutGenres,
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
    minVoteCount: Int? = null,
    keywords: String? = null,
    companies: String? = null,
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
        firstAirDateYear, minVoteCount, keywords, companies, originCountry, withoutGenres, false,
        airDateGte, airDateLte, firstAirDateGte, firstAirDateLte, language, page, minRating, networks
    )
