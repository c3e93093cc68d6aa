package com.zenvaria.tv.data.api

/**
 * One result of search/list: its type ("list"), the match score and the list found, laid out like
 * TraktSearchResult's movie and show results.
 */
data class TraktListSearchResult(
    val type: String,
    val score: Float?,
    val list: TraktPublicListSummary?
)
