/*
 * One review from JSON; Gson maps author_details, created_at and updated_at to camelCase fields,
 * keeps timestamps as strings, and allows null author details.
 */
package com.zenvaria.tv.data.api

data class TmdbReview(
    val id: String = "",
    val author: String = "",
    @com.google.gson.annotations.SerializedName("author_details") val authorDetails: TmdbAuthorDetails? = null,
    val content: String = "",
    @com.google.gson.annotations.SerializedName("created_at") val createdAt: String = "",
    @com.google.gson.annotations.SerializedName("updated_at") val updatedAt: String = "",
    val url: String = ""
)
