/*
 * Serializable review record; rating and authorAvatar may be null, while authorUsername and
 * createdAt default to empty strings.
 */
package com.zenvaria.tv.data.model

data class Review(
    val id: String,
    val author: String,
    val authorUsername: String = "",
    val authorAvatar: String? = null,
    val content: String,
    val rating: Float? = null,
    val createdAt: String = ""
) : java.io.Serializable
