/*
 * Looks up a content advisory for a movie or TV episode and returns it only when it has status
 * "ready" and at least one warning. It first resolves an IMDb id, then checks an in-memory LRU
 * map, then a SharedPreferences store, and only then calls the remote API. Responses with status
 * "ready" or "no_data" are written to both caches with an expiry, so "no_data" results also stop
 * repeat network calls until they expire. The memory map is read and written only under a shared
 * lock. Disk entries are JSON strings stored under a hashed key.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import app.core.dataStore
import com.zenvaria.tv.data.model.MediaType
import java.security.MessageDigest
import javax.inject.Provider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ContentAdvisoryRepository(
    private val context: Context,
    private val authRepositoryProvider: Provider<AuthRepository>,
    private val profileManager: ProfileManager,
    private val mediaRepository: CatalogRepository2,
    private val api: app.sync3.PrimeHubApi
) {
    /**
     * expiresAt is epoch milliseconds (request time plus TTL), and an entry counts as live only
     * while expiresAt is greater than the current time.
     */
    private data class CacheEntry(
        val advisory: app.sync3.PrimeHubContentAdvisory,
        val expiresAt: Long
    )

    /**
     * Guards every access to memory: LinkedHashMap is not synchronized, and with access order even
     * a get reorders entries.
     */
    private val lock = Any()

    // Access-ordered map, so the least recently used entry is evicted first.
    private val memory = object : LinkedHashMap<String, CacheEntry>(
        32,
        0.75f,
        true
    ) {
        /**
         * LinkedHashMap calls this after each insertion, so once a 65th key is added the least
         * recently accessed key is dropped, capping the map at 64.
         */
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CacheEntry>?): Boolean {
            return size > MAX_MEMORY_ENTRIES
        }
    }

    /**
     * Opened lazily, and every read and write through it runs inside Dispatchers.IO.
     */
    private val disk by lazy {
        context.getSharedPreferences(DISK_CACHE_NAME, Context.MODE_PRIVATE)
    }

    suspend fun getContentAdvisory(
        mediaType: MediaType,
        tmdbId: Int,
        imdbId: String?,
        season: Int?,
        episode: Int?
    ): app.sync3.PrimeHubContentAdvisory? {
        // Non-positive ids return before any preference read or network call.
        if (tmdbId <= 0) return null
        if (!isAdvisoriesEnabled()) return null

        // Tries the caller's id, then the id from the repository, then the external ids,
        // normalizing each; for example " TT1234567 " becomes "tt1234567". If none matches the
        // pattern, the lookup ends with null.
        val baseImdbId = imdbId.normalizeImdbId()
            ?: mediaRepository.getImdbId(mediaType, tmdbId).normalizeImdbId()
            ?: mediaRepository.getExternalIds(mediaType, tmdbId)?.imdbId.normalizeImdbId()
            ?: return null

        // An episode-level id is only looked up for TV when both season and episode are given;
        // otherwise the key uses the base id.
        val scopedImdbId = if (mediaType == MediaType.TV && season != null && episode != null) {
            mediaRepository.resolveEpisodeImdbId(tmdbId, season, episode).normalizeImdbId()
        } else {
            null
        }
        // For example, "content-advisory-v1|tt1234567" when there is no episode id.
        val cacheKey = buildCacheKey(scopedImdbId, baseImdbId)
        val now = System.currentTimeMillis()
        synchronized(lock) {
            val cached = memory[cacheKey]
            // A live cached "no_data" entry returns null here without any network call. The return
            // leaves the whole function from inside the lock.
            if (cached != null && cached.expiresAt > now) return cached.advisory.filterUsable()
            memory.remove(cacheKey)
        }

        withContext(Dispatchers.IO) {
            disk.readDiskCache(cacheKey, now)
        }?.let { diskEntry ->
            synchronized(lock) { memory[cacheKey] = diskEntry }
            return diskEntry.advisory.filterUsable()
        }

        // Without a usable token, nothing is fetched or cached.
        val authHeader = getAuthorizationHeader() ?: return null
        val kind = if (mediaType == MediaType.MOVIE) "movie" else "tv"
        val response = try {
            withContext(Dispatchers.IO) {
                api.fetchContentAdvisories(
                    authHeader = authHeader,
                    kind = kind,
                    tmdbId = tmdbId,
                    fallbackImdbId = baseImdbId,
                    preferredImdbId = scopedImdbId,
                    season = season,
                    episode = episode,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates; any other failure returns null
            // without caching, and the next call retries.
            throw e
        } catch (e: Throwable) {
            return null
        }

        // Any other status is neither cached nor returned.
        if (response.status !in CACHEABLE_STATUSES) return null
        // Advisories with warnings are kept longer than empty or missing ones.
        val ttlMs = if (response.status == "ready" && response.warnings.isNotEmpty()) {
            // 12 hours, against 2 hours for "ready" with no warnings or for "no_data".
            POSITIVE_TTL_MS
        } else {
            NEGATIVE_TTL_MS
        }
        val entry = CacheEntry(response, now + ttlMs)
        synchronized(lock) {
            memory[cacheKey] = entry
        }
        withContext(Dispatchers.IO) {
            disk.writeDiskCache(cacheKey, entry)
        }
        // A freshly cached "no_data" response still yields null to the caller.
        return response.filterUsable()
    }

    private suspend fun getAuthorizationHeader(): String? {
        val authRepository = authRepositoryProvider.get()
        // A stored session token is preferred, with a refresh used only when none is stored; a
        // blank result gives no header.
        val token = authRepository.loadPrimeHubSessionToken()
            ?: authRepository.refreshAccessToken()
        return token?.takeIf { it.isNotBlank() }?.let { "Bearer $it" }
    }

    // Enabled unless the profile has explicitly turned advisories off.
    private suspend fun isAdvisoriesEnabled(): Boolean {
        val data = context.dataStore.data.first()
        // A missing key reads as null, and null != false, so advisories default to on.
        return data[profileManager.booleanKey("content_advisories_enabled")] != false
    }

    /**
     * Reads at most the first five warnings and skips any whose severity is not mild, moderate or
     * severe. It trims and clips strings, clamps vote counts to at least zero and confidence to
     * 0..1. Status defaults to "no_data", and imdb_id is kept only if it matches the pattern.
     */
    private fun JSONObject.toAdvisory(): app.sync3.PrimeHubContentAdvisory {
        val warnings = ArrayList<app.sync3.PrimeHubContentAdvisoryWarning>()
        val items = optJSONArray("warnings") ?: org.json.JSONArray()
        for (i in 0 until minOf(items.length(), 5)) {
            val warning = items.optJSONObject(i) ?: continue
            val severity = warning.optString("severity").trim().lowercase()
            if (severity !in setOf("mild", "moderate", "severe")) continue
            warnings += app.sync3.PrimeHubContentAdvisoryWarning(
                code = warning.optString("code").trim().take(48),
                label = warning.optString("label").trim().take(48),
                severity = severity,
                severityLabel = warning.optString("severity_label").trim().take(24),
                totalVotes = warning.optInt("total_votes", 0).coerceAtLeast(0),
                concernVotes = warning.optInt("concern_votes", 0).coerceAtLeast(0),
                confidence = warning.optDouble("confidence", 0.0).toFloat().coerceIn(0f, 1f),
            )
        }
        return app.sync3.PrimeHubContentAdvisory(
            status = optString("status", "no_data").trim().lowercase(),
            imdbId = optString("imdb_id").trim().takeIf { it.matches(IMDB_ID_PATTERN) },
            warnings = warnings.toList(),
            generalForSeries = optBoolean("general_for_series", false),
            policyRevision = optString("policy_revision").trim().take(64),
            stale = optBoolean("stale", false),
        )
    }

    private fun buildCacheKey(scopedImdbId: String?, baseImdbId: String): String {
        // The episode id takes precedence, so episodes of one show get separate entries.
        return "$CACHE_SCHEMA|${scopedImdbId ?: baseImdbId}"
    }

    // Disk entries are stored under the SHA-256 of the cache key.
    private fun android.content.SharedPreferences.readDiskCache(cacheKey: String, now: Long): CacheEntry? {
        val diskKey = cacheKey.sha256()
        // An expired entry, or one whose JSON fails to parse, is deleted on read. A parsed entry
        // with no "advisory" object returns null and stays stored.
        val raw = getString(diskKey, null) ?: return null
        return runCatching {
            val obj = JSONObject(raw)
            val expiresAt = obj.optLong("expiresAt")
            if (expiresAt <= now) {
                edit().remove(diskKey).apply()
                null
            } else {
                val advisoryObj = obj.optJSONObject("advisory")
                advisoryObj?.toAdvisory()?.let { CacheEntry(it, expiresAt) }
            }
        }.getOrElse {
            edit().remove(diskKey).apply()
            null
        }
    }

    private fun android.content.SharedPreferences.writeDiskCache(cacheKey: String, entry: CacheEntry) {
        // Writes the same field names and clipping limits that toAdvisory reads back.
        val diskKey = cacheKey.sha256()
        val advisoryObj = entry.advisory.let { advisory ->
            JSONObject().put(
                "status",
                advisory.status
            ).put(
                "imdb_id",
                advisory.imdbId ?: JSONObject.NULL
            ).put(
                "warnings",
                org.json.JSONArray().apply {
                    advisory.warnings.forEach { warning ->
                        put(
                            JSONObject()
                                .put("code", warning.code.take(48))
                                .put("label", warning.label.take(48))
                                .put("severity", warning.severity)
                                .put("severity_label", warning.severityLabel.take(24))
                                .put("total_votes", warning.totalVotes.coerceAtLeast(0))
                                .put("concern_votes", warning.concernVotes.coerceAtLeast(0))
                                .put("confidence", warning.confidence.coerceIn(0f, 1f))
                        )
                    }
                }
            ).put(
                "general_for_series",
                advisory.generalForSeries
            ).put(
                "policy_revision",
                advisory.policyRevision.take(64)
            ).put(
                "stale",
                advisory.stale
            )
        }
        val value = JSONObject()
            .put("advisory", advisoryObj)
            .put("expiresAt", entry.expiresAt)
            .toString()
        // apply() writes asynchronously, but the new value is visible to getAll() right after.
        edit().putString(diskKey, value).apply()
        // Keep only the entries that expire last.
        val keep = getAll().entries
            .sortedByDescending { stored ->
                (stored.value as? String)
                    ?.let { runCatching { JSONObject(it).optLong("expiresAt") }.getOrNull() }
                    ?: 0L
            }
            .take(MAX_DISK_ENTRIES)
            .mapTo(mutableSetOf()) { it.key }
        // The sort ranks every stored key by expiresAt, and a value that is not a string or fails
        // to parse ranks as 0. Only the 96 keys that expire last survive, and each other key is
        // removed in its own edit.
        getAll().keys.filterNot { it in keep }.forEach { edit().remove(it).apply() }
    }

    private fun String.sha256(): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(toByteArray(Charsets.UTF_8))
        // Gives 64 lowercase hex characters, two per digest byte.
        return digest.joinToString("") { byte -> "%02x".format(byte) }
    }

    private fun String?.normalizeImdbId(): String? {
        val value = (this ?: return null).trim().lowercase()
        // Accepts only "tt" followed by 5 to 12 digits after trimming and lowercasing.
        return value.takeIf { it.matches(IMDB_ID_PATTERN) }
    }

    private fun app.sync3.PrimeHubContentAdvisory.filterUsable(): app.sync3.PrimeHubContentAdvisory? {
        // This is the only filter on results given to callers, whether they come from memory, disk
        // or the network.
        return takeIf { it.status == "ready" && it.warnings.isNotEmpty() }
    }

    private companion object {
        /**
         * Part of every cache key, so changing it makes all old memory and disk entries
         * unreachable.
         */
        const val CACHE_SCHEMA = "content-advisory-v1"
        const val DISK_CACHE_NAME = "primehub_content_advisories_v1"
        const val MAX_MEMORY_ENTRIES = 64
        const val MAX_DISK_ENTRIES = 96
        /**
         * 7,200,000 ms; POSITIVE_TTL_MS below is 43,200,000 ms.
         */
        const val NEGATIVE_TTL_MS = 2L * 60L * 60L * 1000L
        const val POSITIVE_TTL_MS = 12L * 60L * 60L * 1000L
        val CACHEABLE_STATUSES = setOf("ready", "no_data")
        val IMDB_ID_PATTERN = Regex("^tt\\d{5,12}$")
    }
}
