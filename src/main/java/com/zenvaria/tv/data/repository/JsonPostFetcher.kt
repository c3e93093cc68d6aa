package com.zenvaria.tv.data.repository

import json.CatalogKeyBuilder
import json.PlayerApiResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts [body] as JSON to [url] and parses a successful response; returns
 * null when the call is unsuccessful or the response can't be parsed.
 */
class JsonPostFetcher(
    private val owner: PlayerApiRepository,
    private val url: String,
    private val body: String
) {
    suspend fun fetch(): PlayerApiResponse? {
        val request = Request.Builder()
            .url(url)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        // use closes the response on every path, including the early null return.
        return execute(
            owner.client,
            request,
            PlayerApiRepository.dns,
            false
        ).use { response ->
            if (!response.isSuccessful) return null
            // A missing body is read as an empty string rather than null.
            val responseCatalog = response.body?.string().orEmpty()
            // Any parse exception becomes null. Callers cannot tell it apart from an unsuccessful
            // response.
            runCatching {
                val parser: CatalogKeyBuilder = owner.catalogKeyBuilder
                parser.parse(
                    PlayerApiResponse::class.java,
                    responseCatalog
                )
            }.getOrNull()
        }
    }
}
