package com.zenvaria.tv.data.api

/** Summary of a public Trakt list. */
data class TraktPublicListSummary(
    val name: String,
    val description: String? = null
)
