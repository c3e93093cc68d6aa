package com.zenvaria.tv.data.model

/** The request headers a stream needs, and the cookie header apart from them. */
data class HeaderSet(
    val headers: Map<String, String> = emptyMap(),
    val cookieHeader: String? = null,
)
