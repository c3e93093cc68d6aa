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
    val builder = androidx.lifecycle.d1_2(12)
    builder.R(url)
    val namesAndValues = ArrayList<String>()
    for ((name, value) in headers) {
        // Headers are flattened into alternating name, value entries.
        namesAndValues.addAll(listOf(name, value))
    }
    builder.H(rh.d_2.k(*namesAndValues.toTypedArray()))
    builder.D()
    val request = builder.s()
    // use closes the response once the target is read.
    return client.l(request, SyncRepository.callOptions).use { response ->
        val location = rh.l0.g("Location", response)
        when {
            location != null -> URL(URL(url), location).toString()
            response.i() -> response.p.a.i
            else -> null
        }
    }
}
