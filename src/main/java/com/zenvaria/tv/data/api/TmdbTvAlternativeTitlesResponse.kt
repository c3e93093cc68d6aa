package com.zenvaria.tv.data.api

// TV show alternative titles response
data class TmdbTvAlternativeTitlesResponse(
    val results: List<TmdbAlternativeTitle> = emptyList()
)
