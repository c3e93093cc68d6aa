package com.zenvaria.tv.data.repository

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import retrofit2.HttpException

/**
 * Fetches every page of the Trakt watched list and merges items whose identities overlap into a
 * single entry. Each page is retried on rate limiting and server errors; pagination stops at the
 * first empty page or at the first page that adds no new identity.
 *
 * Items without a stable identity, too many identities or too many pages fail the whole
 * pagination instead of returning a partial result.
 */
internal class TraktWatchedPaginator<T> @JvmOverloads constructor(
    private val entityIdentity: (T) -> String?,
    private val contentIdentities: (T) -> Iterable<String>,
    private val merge: (T, T) -> T,
    private val sleeper: suspend (Long) -> Unit = ::delay,
    private val nowMs: () -> Long = { System.currentTimeMillis() },
    private val onRetry: (TraktWatchedRetryEvent) -> Unit,
) {
    companion object {
        const val DEFAULT_PAGE_SIZE = 100

        // Bounds the pagination so that a source that keeps returning new identities cannot
        // make it loop forever.
        const val DEFAULT_MAX_PAGES = 500
        /**
         * This limit counts distinct identities across all pages, not merged entries.
         */
        const val DEFAULT_MAX_ITEMS = 50_000
        const val DEFAULT_MAX_RETRIES = 3
        private const val BASE_RETRY_DELAY_MS = 500L
        private const val MAX_RETRY_DELAY_MS = 30_000L

        private val HTTP_DATE_PATTERNS = listOf(
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
        )
    }

    // These limits are fixed to the defaults and cannot be set per instance.
    private val pageSize = DEFAULT_PAGE_SIZE
    private val maxPages = DEFAULT_MAX_PAGES
    private val maxItems = DEFAULT_MAX_ITEMS
    private val maxRetries = DEFAULT_MAX_RETRIES

    // Returns merged entries in the order their canonical keys first appeared. An exception that
    // outlasts the retries ends the call, so a partial list is never returned.
    suspend fun fetchAllWatched(fetchPage: suspend (page: Int, pageSize: Int) -> List<T>): List<T> {
        val mergedByEntity = linkedMapOf<String, T>()

        // Every identity seen so far, mapped to the key of the merged entry that absorbed it.
        val identitiesByEntity = hashMapOf<String, String>()

        var page = 1
        val totalIdentitiesSeen = hashSetOf<String>()

        // Checking for cancellation before each request lets a cancelled caller stop between
        // pages.
        while (page <= maxPages) {
            coroutineContext.ensureActive()
            val items = fetchPageWithRetry(page, fetchPage)
            if (items.isEmpty()) return mergedByEntity.values.toList()

            // Items without a stable identity fail the whole pagination.
            var newIdentitiesInPage = 0
            for (item in items) {
                val entityKey = entityIdentity(item)?.takeIf { it.isNotBlank() }
                    ?: throw IllegalStateException("Trakt watched item without a stable identity")
                // All non-blank identities of the item, its own key included.
                val aliases = contentIdentities(item).filter { it.isNotBlank() }.toMutableSet()
                aliases += entityKey

                // Identities are counted before the merge, so an identity already seen on an
                // earlier page does not keep pagination going.
                for (identity in aliases) if (totalIdentitiesSeen.add(identity)) newIdentitiesInPage++
                val knownRoots = aliases.mapNotNull(identitiesByEntity::get).distinct()
                // The first known root wins, so an existing entry keeps its key. A wholly new item
                // is keyed by its own identity.
                val canonicalKey = knownRoots.firstOrNull() ?: entityKey
                val existing = mergedByEntity[canonicalKey] ?: item
                val aliasesToMigrate = knownRoots.filter { it != canonicalKey }.distinct()

                val existingRoot = mergedByEntity[canonicalKey]
                var consolidated = existing
                // Each other root is folded into the canonical entry, and every identity pointing
                // at it is repointed. Example: A holds {a} and B holds {b}; an item with {a, b}
                // leaves one entry, under A.
                for (alias in aliasesToMigrate) {
                    val fragment = mergedByEntity.remove(alias)
                    if (fragment != null) consolidated = merge(consolidated, fragment)
                    identitiesByEntity.entries
                        .filter { it.value == alias }
                        .forEach { it.setValue(canonicalKey) }
                }

                // A brand-new identity set stores the item as is. Otherwise the item is merged
                // into the consolidated entry.
                mergedByEntity[canonicalKey] = if (existingRoot == null && knownRoots.isEmpty()) item else merge(consolidated, item)
                aliases.forEach { identitiesByEntity[it] = canonicalKey }
            }

            // This is checked once per page, so the count can pass the limit by up to one page
            // before failing.
            if (totalIdentitiesSeen.size > maxItems) {
                throw IllegalStateException("Trakt watched pagination exceeded $maxItems identities")
            }

            // A page that adds no new identity ends the pagination.
            if (newIdentitiesInPage == 0) return mergedByEntity.values.toList()
            page++
        }
        throw IllegalStateException("Trakt watched pagination exceeded $maxPages pages")
    }

    suspend fun fetchPageWithRetry(
        page: Int,
        fetchPage: suspend (Int, Int) -> List<T>,
    ): List<T> {
        var retryCount = 0
        while (true) {
            coroutineContext.ensureActive()
            try {
                return fetchPage(page, pageSize)
            } catch (error: CancellationException) {
                // Cancellation is rethrown so it is never retried or reported.
                throw error
            } catch (error: Throwable) {
                val delayMs = retryDelayMs(error, retryCount)
                // The page is given up after maxRetries retries (four calls in all), or at once
                // when the error is not retryable.
                if (retryCount >= maxRetries || delayMs == null) throw error
                onRetry(TraktWatchedRetryEvent(
                    page,
                    retryCount + 1,
                    (error as HttpException).code(),
                    delayMs,
                ))
                sleeper(delayMs)
                retryCount++
            }
        }
    }

    /**
     * 429 honors a bounded `Retry-After` (seconds or HTTP-date) and otherwise falls back to
     * exponential backoff; other 5xx use exponential backoff. Errors without an HTTP status and
     * other status codes are not retried.
     */
    private fun retryDelayMs(error: Throwable, attempt: Int): Long? {
        val httpError = error as? HttpException ?: return null
        return when (httpError.code()) {
            429 -> httpError.response()?.raw()?.headers?.get("Retry-After")
                ?.trim()
                ?.let(::retryAfterMs)
                ?: backoffMs(attempt)
            in 500..599 -> backoffMs(attempt)
            else -> null
        }
    }

    private fun retryAfterMs(value: String): Long? {
        val seconds = value.toLongOrNull()
        // Seconds are clamped to 1..30. Example: "120" waits 30000 ms and "0" waits 1000 ms.
        if (seconds != null) return seconds.coerceIn(1L, 30L) * 1000L
        // The date forms are tried in order. An unparseable value yields null, and the caller then
        // falls back to backoff.
        val target = HTTP_DATE_PATTERNS.firstNotNullOfOrNull { pattern ->
            runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                    // Strict parsing makes malformed dates fail instead of rolling over.
                    isLenient = false
                }.parse(value)?.time
            }.getOrNull()
        } ?: return null
        // A date already past still waits 250 ms, and a far-future date is capped at 30 s.
        return (target - nowMs()).coerceIn(250L, MAX_RETRY_DELAY_MS)
    }

    // The delay doubles from 500 ms: attempts 0, 1 and 2 wait 500, 1000 and 2000 ms. The exponent
    // stops at 4, which is 8000 ms.
    private fun backoffMs(attempt: Int): Long =
        (BASE_RETRY_DELAY_MS * (1L shl attempt.coerceIn(0, 4)))
            .coerceAtMost(MAX_RETRY_DELAY_MS)

    /** [fetchPageWithRetry] under the name LoadPageContinuation2 (its frame, with the same two ints and two objects saved) calls. */
    suspend fun loadPage(page: Int, fetchPage: suspend (Int, Int) -> List<T>): List<T> = fetchPageWithRetry(page, fetchPage)
}
