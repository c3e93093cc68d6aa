/*
 * Uploads pending error reports from ErrorReportStore to the PrimeHub API in batches. sendPending
 * fetches an access token on the IO dispatcher and starts a pass. sendReports loads stored reports
 * under store.lock, redacts them and posts one request, halving the batch recursively on a 422 or
 * 413. Ids the server lists as accepted or as errors are removed from the store, and shouldRetry
 * tells whether anything is still pending.
 */
package app.diagnostics

import app.sync3.PrimeHubApi
import app.sync3.SyncException
import collect.ValueCollector
import com.zenvaria.tv.data.repository.AuthRepository
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class ReportUploader(
    val authRepository: AuthRepository,
    private val appApi: PrimeHubApi,
    private val store: ErrorReportStore
) {
    /**
     * Returns null without touching the store when no access token is available.
     */
    suspend fun sendPending(): PrimeHubErrorReportUploadResult? = withContext(Dispatchers.IO) {
        val token = authRepository.getAccessToken() ?: return@withContext null
        sendReports(requestLimit = MaxUploadBatch, token = token)
    }

    /** One upload pass of at most [limit] reports with [token] (SessionIdUploadJob): [sendReports]. */
    suspend fun uploadReports(limit: Int, token: String): PrimeHubErrorReportUploadResult =
        sendReports(requestLimit = limit, token = token)

    suspend fun sendReports(requestLimit: Int, token: String): PrimeHubErrorReportUploadResult {
        val pendingReports = synchronized(store.lock) {
            store.ensurePendingDir()
            store.recentFileNames.clear()
            store.flushHeldCounts()
            store.attachFatalFollowups()
            // A limit of 0 or less still loads one file.
            val files = store.listPendingFiles().take(requestLimit.coerceAtLeast(1))
            files
                .mapNotNull { file ->
                    val json = runCatching { JSONObject(file.readText(Charsets.UTF_8)) }.getOrNull()
                    // A file that cannot be read or parsed as JSON is deleted and left out of the
                    // batch.
                    if (json == null) {
                        file.delete()
                        null
                    } else {
                        // A missing or blank local_id falls back to the file name, so r-17.json
                        // gives r-17.
                        val localId = json.optString("local_id").takeIf { it.isNotBlank() } ?: file.nameWithoutExtension
                        PendingErrorReport(localId = localId, fileName = file.name, json = json)
                    }
                }
                .also { loaded ->
                    loaded.forEach { report -> store.recentFileNames.add(report.fileName) }
                    store.lastRetryNanos = System.nanoTime()
                }
        }
        // When nothing is loaded, no request is made.
        if (pendingReports.isEmpty()) return PrimeHubErrorReportUploadResult(attempted = 0, acceptedLocalIds = emptySet(), rejectedLocalIds = emptySet(), shouldRetry = false)

        // Counts only the reports actually loaded, which can be fewer than requestLimit after bad
        // files are dropped.
        val uploadedCount = pendingReports.size
        val localTimeMs = System.currentTimeMillis()
        val body = JSONObject().put("reports", JSONArray()
            .apply { pendingReports.forEach { put(redactErrorReportEnvelope(it.json, localTimeMs)) } })
        val response = try {
            appApi.uploadErrorReports(
                authorization = "Bearer $token",
                body = body
            )
        } catch (e: SyncException) {
            // Other status codes, and any other exception type, propagate to the caller.
            if (e.code != 422 && e.code != 413) throw e
            // Lot refusé : un rapport seul est marqué en erreur, sinon on réessaie avec la moitié.
            if (uploadedCount <= 1) {
                val failed = setOf(pendingReports.first().localId)
                store.removeRejectedReports(failed)
                return PrimeHubErrorReportUploadResult(
                    attempted = 1,
                    acceptedLocalIds = emptySet(),
                    rejectedLocalIds = failed,
                    shouldRetry = store.hasPendingReports()
                )
            }
            // Each retry reloads from the store with half the count, rounded down: 10, 5, 2, 1,
            // while a batch of 3 gives 1.
            return sendReports(requestLimit = uploadedCount / 2, token = token)
        }

        val accepted = parseLocalIds(response.optJSONArray("reports"))
        val errors = parseLocalIds(response.optJSONArray("errors"))
        // Only ids listed in either array are removed, so a sent report missing from both stays
        // pending.
        val handled = accepted + errors
        store.removeRejectedReports(handled)
        val hasMore = store.hasPendingReports()
        return PrimeHubErrorReportUploadResult(
            attempted = uploadedCount,
            acceptedLocalIds = accepted,
            rejectedLocalIds = errors,
            shouldRetry = hasMore
        )
    }

    companion object {
        /** Reports per upload request; a refused batch is halved down to one (10, 5, 2, 1). */
        const val MaxUploadBatch = 10

        /**
         * A missing array gives an empty set. Entries that are not objects or have a blank
         * local_id are skipped, and duplicates collapse.
         */
        fun parseLocalIds(array: JSONArray?): Set<String> =
            if (array == null) {
                emptySet()
            } else {
                buildSet {
                    for (i in 0 until array.length()) {
                        val localId = array.optJSONObject(i)?.optString("local_id")?.takeIf { !it.isBlank() }
                        if (localId != null) add(localId)
                    }
                }
            }

        /**
         * Redaction runs only when the serialized envelope mentions addon or [extensao, ignoring
         * case, and it works on a parsed copy, so the stored JSON is left as is. A first walk
         * returns each value unchanged while collecting it. Only if exactly one value was
         * collected does a second walk return ReportRedactor.placeholder(1) for each value.
         */
        private fun redactErrorReportEnvelope(envelope: JSONObject, nowMs: Long): JSONObject {
            var result = envelope
            runCatching {
                val raw = result.toString()
                if (raw.contains("addon", ignoreCase = true) || raw.contains("[extensao", ignoreCase = true)) {
                    val copy = JSONObject(raw)
                    val collector = ValueCollector(1)
                    ReportRedactor.walk(copy, 0, false) { value ->
                        collector.values.add(value)
                        value
                    }
                    if (collector.values.size == 1) {
                        val placeholder = ReportRedactor.placeholder(1)
                        ReportRedactor.walk(copy, 0, false) { placeholder }
                    }
                    result = copy
                }
            }
            // Horodatage absent, de plus de 6 jours ou de plus de 2 min dans le futur : remplacé par l'heure locale.
            val occurredAt = runCatching { Instant.parse(result.optString("occurred_at")).toEpochMilli() }.getOrNull()
            // For example, an occurred_at seven days old, or an empty one that fails to parse, is
            // replaced with nowMs as an ISO-8601 instant.
            if (occurredAt == null || occurredAt < nowMs - 518_400_000L || occurredAt > nowMs + 120_000L) {
                runCatching {
                    result = JSONObject(result.toString())
                        .put("occurred_at", Instant.ofEpochMilli(nowMs).toString())
                }
            }
            return result
        }
    }
}
