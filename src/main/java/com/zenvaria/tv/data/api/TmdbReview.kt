package com.zenvaria.tv.data.api

/**
 * Timestamps default to empty strings rather than null; authorDetails is the only nullable field.
 */
data class TmdbReview(
    val id: String = "",
    val author: String = "",
    @we.b_2("author_details") val authorDetails: TmdbAuthorDetails? = null,
    val content: String = "",
    @we.b_2("created_at") val createdAt: String = "",
    @we.b_2("updated_at") val updatedAt: String = "",
    val url: String = ""
)
