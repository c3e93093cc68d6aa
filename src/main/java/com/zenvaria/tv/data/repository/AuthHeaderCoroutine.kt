/*
 * Fetches edit rules from a URL on the IO dispatcher only when a bearer token is configured, and
 * copies the fetched fields into a new EditsResult. Without a token it returns null and makes no
 * request.
 */
package com.zenvaria.tv.data.repository

import epg.EditsResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sync3.FetchEditsCoroutine
import app.sync3.ProbeConfig

class AuthHeaderCoroutine(
    private val repository: IptvRepository
) : suspend (String, String) -> EditsResult? {

    override suspend fun invoke(editsUrl: String, etag: String): EditsResult? {
        // The token is used only when the flag reads true and the label is not blank, so a label
        // of " " yields null.
        val token = if (ProbeConfig.fallbackHandler.value as Boolean) {
            ProbeConfig.label.takeIf { !it.isBlank() }
        } else {
            null
        }
        val authHeader = token?.let { "Bearer $it" }
        if (authHeader == null) return null

        val client = IptvRepository.getSyncClient(repository)

        val editsResult = withContext(
            Dispatchers.IO,
            FetchEditsCoroutine(client, editsUrl, authHeader, etag)
        )

        return EditsResult(
            editsResult.revision,
            editsResult.rules,
            editsResult.etag,
            editsResult.notModified
        )
    }
}
