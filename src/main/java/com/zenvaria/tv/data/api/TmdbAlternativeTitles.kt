package com.zenvaria.tv.data.api

/** A movie's alternative_titles (shows use TmdbTvAlternativeTitlesResponse, keyed "results"). */
data class TmdbAlternativeTitles(
    val titles: List<TmdbAlternativeTitle> = emptyList()
)
