/*
 * Loads the bootstrap payload with an ETag conditional GET and reuses a locally held copy when the
 * server answers 304. load() takes the ETag and body from BootstrapClient's shared in-memory
 * fields, or falls back to the decrypted disk entry from readEtagEntry. It sends that ETag as
 * If-None-Match. On a fresh response it parses the payload and stores it under the response ETag.
 * It also records the offset between the server's Date header and the local clock in
 * RepositoryUtils.cacheTimestamp.
 */
package app.sync3

import app.holder.ExpiryCache
import com.zenvaria.tv.data.repository.RepositoryUtils
import okhttp3.Request
import okhttp3.internal.http.toHttpDateOrNull

/**
 * Capsula o transporte ETag do Bootstrap.
 */
internal class BootstrapLoader(
    private val store: BootstrapClient,
    private val endpoint: String,
) {
    /** Busca o bootstrap; em 304 devolve a cópia local associada ao ETag enviado. */
    suspend fun load(): String {
        store.run {
            val memoryEtag = BootstrapClient.cachedSnapshot
            val memoryBody = BootstrapClient.cachedBody
            val snapshot = if (memoryEtag != null && memoryBody != null) {
                ExpiryCache(memoryEtag, memoryBody)
            } else {
                // This disk read runs only when the in-memory pair is incomplete; the entry's ETag
                // is written back to the shared snapshot field and the cache is marked usable.
                readEtagEntry()
                    ?.let { entry ->
                        BootstrapClient.cachedSnapshot = entry.etag
                        BootstrapClient.cacheStillUsable = true
                        ExpiryCache(entry.etag, entry.body)
                    }
            }
            val request = Request.Builder()
                .url(encodeParam(action = "bootstrap"))
                .addAuthHeader(endpoint = endpoint)
                .apply { snapshot?.let { etag -> header("If-None-Match", etag.etag) } }
                .get()
                .build()
            return executeRetrying(httpClient, request)
                .use { response ->
                    logServerTiming(response = response)
                    handleResponseCache(request = request, response = response)
                    // Diferença entre o relógio do servidor e o local.
                    response.headers["Date"]
                        ?.let { headerDate ->
                            headerDate.toHttpDateOrNull()
                        }
                        ?.let { headerDate ->
                            RepositoryUtils.cacheTimestamp = headerDate.time - System.currentTimeMillis()
                        }
                    val code = response.code
                    // A 304 returns the held body; when no snapshot existed, no If-None-Match was
                    // sent, so the 304 throws.
                    if (code == 304) return snapshot?.body
                        ?: throw IllegalStateException("Bootstrap 304 sem representa\u00e7\u00e3o local.")
                    // A missing body becomes an empty string, and parseResponse also receives the
                    // status and Retry-After. Its data object is built into the returned string
                    // and stored with the trimmed ETag, or with null when that ETag is blank.
                    val raw = response.body?.string().orEmpty()
                    val payload = parseResponse(
                        raw = raw,
                        status = code,
                        retryAfter = response.header(name = "Retry-After"),
                    ).getJSONObject("data")
                    buildPayload(data = payload).also { payloadJson ->
                        storeBootstrapCache(
                            token = response.header(name = "ETag")?.trim()
                                ?.takeUnless(String::isBlank),
                            payload = payloadJson,
                        )
                    }
                }
        }
    }

    /**
     * Le um resultado local sem interpretar um envelope antigo como ETag.
     * Formato: versão, ETag e payload separados por quebras de linha.
     */
    private fun readEtagEntry(): EtagEntry? {
        return runCatching {
            val file = store.diskCache.cacheFile.value ?: return null
            val content = store.diskCache.encryptedCache.readDecrypted(file) ?: return null
            // For example, the bytes "809\nabc\n{...}" give a first newline at 3 and a second at
            // 7, so the ETag is "abc" (bytes 4 to 6) and the payload starts at byte 8.
            val separator = content.indexOf(element = 0x0A.toByte())
            if (separator <= 0) return null
            val version = (separator + 1 until content.size)
                .firstOrNull { index -> content[index] == 0x0A.toByte() }
                ?: -1
            // A missing second newline leaves -1, and any first line other than 809 rejects the
            // entry, so other layouts are not read as an ETag.
            if (version <= separator || String(content, 0, separator) != 809.toString()) {
                return null
            }
            val etag = String(content, separator + 1, version - separator - 1, Charsets.UTF_8).trim()
            val payload = String(content, version + 1, content.size - version - 1, Charsets.UTF_8)
            if (etag.isEmpty() || payload.isBlank()) null else EtagEntry(etag = etag, body = payload)
        }.getOrNull()
    }
}
