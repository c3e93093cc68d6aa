/*
 * Holds a list of TmdbTranslation entries, which defaults to an empty list.
 */
package com.zenvaria.tv.data.api

data class TmdbTranslationsResponse(
    val translations: List<TmdbTranslation> = emptyList()
)
