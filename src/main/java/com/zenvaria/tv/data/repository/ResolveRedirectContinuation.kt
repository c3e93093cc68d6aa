package com.zenvaria.tv.data.repository

import app.util.l
import java.net.URL

/**
 * Requests [url] with [headers] and returns where it leads: the Location header
 * resolved against [url], or else the response's own request URL, if any.
 */
private suspend fun SyncRepository.resolveRedirect(
    url: String,
    headers: Map<String, String>,
): String? {
    val builder = okhttp3.Request.Builder()
    builder.url(url)
    val namesAndValues = ArrayList<String>()
    for ((name, value) in headers) {
        // Headers are flattened into alternating name, value entries.
        namesAndValues.addAll(listOf(name, value))
    }
    builder.headers(okhttp3.Headers.headersOf(*namesAndValues.toTypedArray()))
    builder.get()
    val request = builder.build()
    // use closes the response once the target is read.
    return client.l(request, SyncRepository.callOptions).use { response ->
        val location = okhttp3.Response.g("Location", response)
        when {
            location != null -> URL(URL(url), location).toString()
            response.i() -> response.p.a.i
            else -> null
        }
    }
}
