package com.zenvaria.tv.data.api

/**
 * The author of a TraktComment: the username and the display name (either may be missing; the
 * review list shows the name, else the username).
 */
data class TraktCommentUser(
    val username: String? = null,
    val name: String? = null
)
