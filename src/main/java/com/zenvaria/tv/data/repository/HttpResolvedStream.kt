/*
 * Holds one resolved stream URL with its provider, title, optional quality and request headers.
 */
package com.zenvaria.tv.data.repository

data class HttpResolvedStream(
    val provider: String,
    val title: String,
    val url: String,
    val quality: String?,
    val headers: Map<String, String>
)
