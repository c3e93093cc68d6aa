/*
 * Keys the shared fetch by id and language, so 1399 with "en" gives "1399|en", and a null language
 * gives "1399|".
 */
package com.zenvaria.tv.data.repository

internal suspend fun MediaDetailsRepository.TvLanguageFetch(tvId: Int, requestedLanguage: String?): Any? {
    return this.getTvDetailsInFlight().getOrFetch("$tvId|${requestedLanguage.orEmpty()}", TvDetailsLoader(tvId, requestedLanguage.orEmpty(), this)::load)
}
