/*
 * Turns the JSON bodies returned by the api calls into sync model objects: mutation results, pages
 * of changes, the sync state manifest and continue pages. Each method makes one api call and reads
 * its body field by field. Missing fields fall back to defaults such as 0, false or an empty list.
 * Revisions are clamped to be non-negative. Blank or "null" cursor and id strings become Kotlin
 * null. Apart from api, the class holds no state, so the methods can be called in any order.
 */
package app.sync3

import app.sync2.UserSyncContinuePage
import app.sync2.SyncPlanner
import app.sync2.UserSyncDelta
import app.sync2.UserSyncDeltaPage
import app.sync2.UserSyncDomainManifest
import app.sync2.UserSyncManifest
import app.sync2.UserSyncMirrorItem
import app.sync2.UserSyncMutationResult
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

class CatalogResponseMapper(
    private val api: PrimeHubApi,
) {
    /**
     * The mutations array is sent unchanged, and the result list, including its count and order,
     * is whatever SyncPlanner.parseBatchResults reads from the reply.
     */
    suspend fun uploadMutations(token: String, profileId: String, mutations: JSONArray): List<UserSyncMutationResult> {
        val body = api.fetchBatch(token, profileId, mutations)
        return SyncPlanner.parseBatchResults(body)
    }

    suspend fun fetchSyncChanges(
        token: String,
        profileId: String,
        domain: String,
        sinceRevision: Long,
        cursor: String?,
        limit: Int,
        fullReconciliation: Boolean,
    ): UserSyncDeltaPage {
        val body = api.fetchSyncChanges(token, profileId, domain, sinceRevision, cursor, limit, fullReconciliation)
        // If the reply has no items array, the page has an empty mutation list instead of failing.
        val itemsArray = body.optJSONArray("items") ?: JSONArray()
        val mutations = buildList(itemsArray.length()) {
            for (index in 0 until itemsArray.length()) {
                // Entries that are not JSON objects are skipped.
                val item = itemsArray.optJSONObject(index) ?: continue
                val entityKey = item.optString("entity_key")
                // The operation check below is exact and case-sensitive, so "UPSERT" or a missing
                // operation drops the entry.
                val operation = item.optString("operation")
                // Only keep entries with a key and a known operation
                if (entityKey.isBlank() || operation !in setOf("upsert", "delete")) continue
                val itemDomain = item.optString("domain")
                // A negative, absent or non-numeric revision becomes 0; for example, -5 gives 0.
                val revision = item.optLong("revision", 0L).coerceAtLeast(0L)
                // Both a blank string and the literal text "null" become a Kotlin null id;
                // updated_at follows the same rule.
                val mutationId = item.optString("mutation_id").takeUnless { it.isBlank() || it == "null" }
                // The item's own domain is kept even if empty, and data is null when it is absent
                // or not an object.
                add(UserSyncDelta(itemDomain, operation, entityKey, revision, mutationId, item.optJSONObject("data"), item.optString("updated_at").takeUnless { it.isBlank() || it == "null" }))
            }
        }
        // The cursor is null when next_cursor is blank or reads "null".
        val nextCursor = body.optString("next_cursor")
        return UserSyncDeltaPage(
            body.optString("domain"),
            body.optLong("current_revision", 0L).coerceAtLeast(0L),
            body.optLong("min_available_revision", 0L).coerceAtLeast(0L),
            body.optBoolean("full_reconciliation_required", false),
            mutations,
            nextCursor.takeIf { it.isNotBlank() && it != "null" }
        )
    }

    suspend fun fetchSyncState(token: String, profileId: String): UserSyncManifest {
        val body = api.fetchSyncState(token, profileId)
        // If domains is absent, the manifest has an empty domain map.
        val domainsObject = body.optJSONObject("domains") ?: JSONObject()
        val domains = buildMap {
            for (key in domainsObject.keys()) {
                val domainObject = domainsObject.optJSONObject(key) ?: continue
                val revision = domainObject.optLong("revision", 0L).coerceAtLeast(0L)
                val minAvailableRevision = domainObject.optLong("min_available_revision", 0L).coerceAtLeast(0L)
                val fullReconciliationRequired = domainObject.optBoolean("full_reconciliation_required", false)
                // read_mode defaults to "shadow" and is lowercased with Locale.ROOT, so "Shadow"
                // gives "shadow" on every device locale.
                val readMode = domainObject.optString("read_mode", "shadow").lowercase(Locale.ROOT)
                put(key, UserSyncDomainManifest(revision, minAvailableRevision, fullReconciliationRequired, readMode))
            }
        }
        // contract defaults to 0 and profile_id to "default".
        val contractVersion = body.optInt("contract", 0)
        val profileIdValue = body.optString("profile_id", "default")
        val profiles = buildList {
            val profilesArray = body.optJSONArray("profiles") ?: JSONArray()
            for (index in 0 until profilesArray.length()) {
                // Non-object entries in profiles are dropped.
                profilesArray.optJSONObject(index)?.let { add(it) }
            }
        }
        // mutation_batch_size defaults to 20 and is clamped to 1..50; for example, 0 gives 1 and
        // 200 gives 50.
        return UserSyncManifest(
            contractVersion,
            profileIdValue,
            domains,
            profiles,
            body.optLong("events_high_watermark", 0L).coerceAtLeast(0L),
            body.optLong("events_oldest_available_id", 0L).coerceAtLeast(0L),
            body.optInt("mutation_batch_size", 20).coerceIn(1, 50)
        )
    }

    /**
     * Building the wrapper with JSONObject.put and JSONArray.put can throw JSONException. The
     * method returns null when the parser yields no result.
     */
    @Throws(JSONException::class)
    suspend fun clearDomain(token: String, profileId: String, mutationId: String, domain: String, baseRevision: Long): UserSyncMutationResult? {
        // api.clearDomain takes the domain before the mutationId, the reverse of this method's
        // parameter order.
        val item = api.clearDomain(token, profileId, domain, mutationId, baseRevision)
        // Wrap the single item so it can go through the batch parser
        val wrapped = JSONObject().put("results", JSONArray().put(item))
        return SyncPlanner.parseBatchResults(wrapped).firstOrNull()
    }

    suspend fun fetchItemPage(
        limit: Int,
        authHeader: String,
        cursor: String?,
        profileId: String?,
    ): UserSyncContinuePage {
        val json = api.fetchContinue(limit, authHeader, cursor, profileId)
        val itemsArray = json.optJSONArray("items") ?: JSONArray()
        val items = buildList(itemsArray.length()) {
            for (index in 0 until itemsArray.length()) {
                // payload falls back to the whole item when it has no payload object. revision and
                // updated_at read 0 when absent. Unlike fetchSyncChanges, entries with a blank
                // entity_key are kept.
                itemsArray.optJSONObject(index)?.let { add(UserSyncMirrorItem(it.optString("entity_key"), it.optLong("revision"), it.optJSONObject("payload") ?: it, it.optLong("updated_at"))) }
            }
        }
        val nextCursor = json.optString("next_cursor").takeUnless { it.isBlank() || it == "null" }
        return UserSyncContinuePage(items, nextCursor)
    }

    /**
     * Best-effort status report after a pull (sync/v2/ack): the revision reached, the outbox's
     * pending and rejected counts, whether it was a full sync and when the newest change was made.
     */
    suspend fun reportDomainStatus(
        token: String,
        profileId: String,
        domain: String,
        revision: Long,
        pending: Int,
        rejected: Int,
        fullSync: Boolean,
        lastChangeAt: String?,
    ) {
        // The eighth argument is always null, and the call's result is not read.
        api.ackSync(token, profileId, domain, revision, pending, rejected, fullSync, null, lastChangeAt)
    }
}
