/*
 * Writes one content advisory cache entry to the repository's disk preferences as JSON and prunes
 * old entries in the same edit. The JSON holds the key, the write time, the expiry and the
 * advisory with its warnings, and is stored under the SHA-256 hex of the key. The whole read,
 * prune and write runs in one pass without suspending, under a lock on the preferences object.
 */
package com.zenvaria.tv.data.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray
import org.json.JSONObject

internal class PersistCacheEntryCoroutine(
    private val key: String,
    private val entry: CacheEntry2,
    private val repository: ContentAdvisoryRepository,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    private var savedScope: Any? = null
    private var label = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        val coroutine = create(p1, p2) as PersistCacheEntryCoroutine
        coroutine.invokeSuspend(Unit)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = PersistCacheEntryCoroutine(key, entry, repository, completion = completion as Continuation<Any?>)
        coroutine.savedScope = value
        return coroutine
    }

    override fun invokeSuspend(result: Any?): Any? {
        if (label != 0) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        throwOnFailure(result = result)
        val scope2 = JSONObject()
            .put("cache_key", key)
            .put("stored_at", System.currentTimeMillis())
            .put("expires_at", entry.expiresAt)
            .put(
                "advisory",
                JSONObject()
                    .put("status", entry.advisory.status)
                    .put("imdb_id", entry.advisory.imdbId)
                    .put("general_for_series", entry.advisory.generalForSeries)
                    .put("policy_revision", entry.advisory.policyRevision)
                    .put("stale", entry.advisory.stale)
                    .put(
                        "warnings",
                        JSONArray().apply {
                            // Only the first five warnings are stored; any beyond that are left
                            // out.
                            for (warning in entry.advisory.warnings.take(5)) {
                                put(
                                    JSONObject()
                                        .put("code", warning.code)
                                        .put("label", warning.label)
                                        .put("severity", warning.severity)
                                        .put("severity_label", warning.severityLabel)
                                        .put("total_votes", warning.totalVotes)
                                        .put("concern_votes", warning.concernVotes)
                                        .put("confidence", warning.confidence)
                                )
                            }
                        },
                    ),
            )
        // Persists that lock the same preferences object run this read, prune and write one at a
        // time.
        synchronized(repository.getDiskPrefs()) {
            val editor = repository.getDiskPrefs().edit().putString(repository.sha256Hex(key), scope2.toString())
            // Keep the 96 entries that sort first; every older stored entry other than the one
            // being written is removed
            val drop = repository.getDiskPrefs().all.entries
                .mapNotNull { entry ->
                    val raw = entry.value as? String ?: return@mapNotNull null
                    // Values that are not strings or fail to parse as JSON are skipped, so they
                    // are never pruned; a parsable value without stored_at counts as 0.
                    val storedAt = runCatching { JSONObject(raw).optLong("stored_at", 0L) }.getOrNull() ?: return@mapNotNull null
                    entry.key to storedAt
                }
                .sortedWith(DescendingLongFieldComparator())
                .drop(96)
            val ownKey = repository.sha256Hex(key)
            for (item in drop) {
                // The listing shows the preferences before this edit is applied, so the key being
                // written may appear with its old stored_at; skipping it keeps the edit from also
                // removing the key it writes.
                if (item.first != ownKey) {
                    editor.remove(item.first)
                }
            }
            // apply updates the in-memory preferences at once and saves to disk in the background.
            editor.apply()
        }
        return Unit
    }
}
