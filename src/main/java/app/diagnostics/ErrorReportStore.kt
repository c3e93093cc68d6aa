package app.diagnostics

import android.content.Context
import android.os.Build
import java.io.File
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.diagnostics.SessionSnapshotJson.toJsonObject

class ErrorReportStore(private val context: Context) {
    /**
     * Held by recordReport, recordFatalFollowup, hasPendingReports and removeRejectedReports
     * around their file access.
     */
    val lock = Any()

    // Occurrences suppressed by dedupe in this process, by fingerprint.
    // flushHeldCounts carries them onto the fingerprint's pending file or
    // persists them into dedupeState as "<fingerprint>|held".
    val pendingCounts = HashMap<String, Int>()

    // Pending file names already bumped within the retry window; such a file is
    // not bumped again until lastRetryNanos is older than the retry window.
    val recentFileNames = HashSet<String>()
    /**
     * Compared with System.nanoTime(), so wall-clock changes do not move the retry window.
     */
    var lastRetryNanos = 0L

    val reportsDir: File
        get() = File(context.filesDir, "primehub_error_reports")
    private val pendingDir: File
        get() = File(reportsDir, "pending")

    fun recordReport(report: PrimeHubErrorReport): Boolean {
        // writeReport reads and writes the dedupe state and the pending files, so callers run it
        // under the lock.
        return synchronized(lock) { writeReport(report = report, forceQueue = false) }
    }

    fun writeReport(report: PrimeHubErrorReport, forceQueue: Boolean): Boolean {
        ensurePendingDir()
        val isFatal = report.severity == SEVERITY_FATAL
        val fingerprint = report.metadata[LOCAL_FINGERPRINT_KEY] as? String
        // Playback telemetry dedupes on a short window and never holds
        // occurrences back.
        val isPlaybackTelemetry =
            report.source == SOURCE_PLAYBACK_TELEMETRY
        // Here 86_400_000 ms is 24 hours, and 300_000 ms is 5 minutes for playback telemetry.
        val dedupeWindowMillis =
            if (isPlaybackTelemetry) PLAYBACK_DEDUPE_WINDOW_MILLIS else DEDUPE_WINDOW_MILLIS
        // Death replays (and forced queueing) fold into a still-pending report
        // of the same fingerprint instead of being counted as held.
        val isDeathReplay = report.source == "process_death_replay" ||
            report.source == "unexpected_exit" ||
            report.metadata["death_kind"] != null ||
            forceQueue
        // Fatal captures other than death replays, and playback telemetry,
        // skip the pending-file dedupe.
        val dedupeActive = !((isFatal && !isDeathReplay) || isPlaybackTelemetry)
        var toUpload: Int

        if (fingerprint != null && dedupeActive) {
            val state = loadDedupeState()
            val existing = findPendingFile(fingerprint, state)
            if (isDeathReplay) {
                // Bump the pending original at most once per retry window;
                // otherwise queue this occurrence as a new report.
                if (existing != null) {
                    // Both conditions are needed. The file must already have been bumped, and less
                    // than 120 s must have passed since lastRetryNanos.
                    val inRetryWindow = existing.name in recentFileNames &&
                        System.nanoTime() - lastRetryNanos < DEDUPE_RETRY_WINDOW_NANOS
                    // If the bump fails, for example on an unreadable file, this occurrence is
                    // written as a new report.
                    if (!inRetryWindow && incrementOccurrence(1, existing, report.occurredAt)) {
                        return false
                    }
                }
            } else if (existing != null || wasRecentlyReported(dedupeWindowMillis, fingerprint)) {
                pendingCounts[fingerprint] = (pendingCounts[fingerprint] ?: 0) + 1
                return false
            }
            // Held counts come from flushHeldCounts or holdReport. For example, held 3 plus
            // observed 2 plus this one gives toUpload 6.
            val held = state.optInt("$fingerprint|held", 0)
            val observed = pendingCounts.remove(fingerprint) ?: 0
            // At least 1: the current occurrence is delivered by this upload.
            toUpload = held + observed + 1
        } else {
            // Non-deduped, non-fatal reports are dropped inside the window. Fatal reports are
            // always written.
            if (!isFatal && fingerprint != null &&
                wasRecentlyReported(dedupeWindowMillis, fingerprint)
            ) return false
            toUpload = 1
        }

        // occurrences is only emitted above the default of 1.
        val metadata = if (toUpload > 1) {
            // This is capped at 9999, the same cap incrementOccurrence and the held counts use.
            report.metadata + ("occurrences" to toUpload.coerceAtMost(OCCURRENCES_MAX))
        } else {
            report.metadata
        }

        val content = JSONObject().apply {
            put("local_id", report.localId)
            put("severity", report.severity)
            put("category", report.category)
            put("source", report.source)
            report.profileId?.let { put("profile_id", it) }
            put("install_id", report.installId)
            report.exceptionClass?.let { put("exception_class", it) }
            report.message?.let { put("message", it) }
            report.stacktrace?.let { put("stacktrace", it) }
            report.thread?.let { put("thread", it) }
            report.screen?.let { put("screen", it) }
            report.route?.let { put("route", it) }
            report.mediaType?.let { put("media_type", it) }
            report.mediaId?.let { put("media_id", it) }
            report.playbackPositionSeconds?.let { put("playback_position_seconds", it) }
            report.streamHost?.let { put("stream_host", it) }
            report.providerKey?.let { put("provider_key", it) }
            put("app_version", "1.0.709")
            put("app_version_code", 809)
            put("distribution", "sideload")
            put("platform", report.platform)
            put("device_type", report.deviceType)
            put("android_sdk", report.androidSdk)
            Build.VERSION.RELEASE?.let { put("android_release", it) }
            report.manufacturer?.let { put("manufacturer", it) }
            report.model?.let { put("model", it) }
            report.networkType?.let { put("network_type", it) }
            report.isOnline?.let { put("is_online", it) }
            report.memoryFreeMb?.let { put("memory_free_mb", it) }
            report.memoryTotalMb?.let { put("memory_total_mb", it) }
            report.storageFreeMb?.let { put("storage_free_mb", it) }
            // occurred_at is the capture time of this occurrence.
            put("occurred_at", report.occurredAt)
            if (report.breadcrumbs.isNotEmpty()) {
                val breadcrumbs = JSONArray()
                report.breadcrumbs.forEach { breadcrumb ->
                    breadcrumbs.put(
                        JSONObject().apply {
                            put("timestamp", breadcrumb.occurredAt)
                            put("category", breadcrumb.category)
                            put("message", breadcrumb.message)
                            put("severity", breadcrumb.severity)
                            if (breadcrumb.metadata.isNotEmpty()) {
                                put("metadata", breadcrumb.metadata.toJsonObject())
                            }
                        },
                    )
                }
                put("breadcrumbs", breadcrumbs)
            }
            if (metadata.isNotEmpty()) put("metadata", metadata.toJsonObject())
        }

        var payload = content.toString()
        // The size check is on encoded bytes, not chars. 262_144 bytes is 256 KiB.
        if (payload.toByteArray().size > MAX_REPORT_BYTES) {
            // Oversized report: truncate the stack trace and tag it as truncated.
            content.put("stacktrace", report.stacktrace?.take(MAX_TRUNCATED_STACK_CHARS))
            // This replaces the metadata object, and the copy keeps "occurrences" when it was
            // added.
            content.put(
                "metadata",
                (metadata + ("android_queue_truncated" to true)).toJsonObject(),
            )
            payload = content.toString()
        }

        // The same localId always maps to the same file, so rewriting a report overwrites its
        // earlier copy.
        val finalFile = File(pendingDir, "${report.localId.toSafeFileKey()}.json")
        val temp = File(pendingDir, "${finalFile.name}.tmp")
        // Writing to a temp file and renaming it keeps readers from seeing a half-written report.
        // If the rename fails, the temp file is copied over instead.
        temp.writeText(payload)
        if (!temp.renameTo(finalFile)) {
            temp.copyTo(finalFile, overwrite = true)
            temp.delete()
        }

        // Record the fingerprint and, when deduped, the pending file it maps to,
        // so a later occurrence bumps that file's count instead of uploading
        // again.
        if (fingerprint != null) {
            // Only deduped reports get a "|pending" mapping, so fatal captures and playback
            // telemetry are never bumped later.
            val pendingFileName = if (dedupeActive) finalFile.name else null
            val now = System.currentTimeMillis()
            val state = loadDedupeState()
            pruneDedupe(state, now)
            state.put(fingerprint, now)
            if (pendingFileName != null) state.put("$fingerprint|pending", pendingFileName)
            // Superseded by the pending file from here on.
            state.remove("$fingerprint|held")
            // A failed write only weakens dedupe; the report itself is already on disk.
            runCatching { File(reportsDir, DEDUPE_FILE_NAME).writeText(state.toString()) }
        }

        var pending = listPendingFiles()
        // Files are sorted oldest first, so the count cap (200) drops the newest files, possibly
        // the one just written.
        while (pending.size > MAX_PENDING_REPORTS) {
            pending.lastOrNull()?.delete()
            pending = listPendingFiles()
        }
        var totalBytes = pending.sumOf { it.length() }
        // The byte cap (2 MiB) drops the oldest files first.
        while (totalBytes > MAX_PENDING_QUEUE_BYTES && pending.isNotEmpty()) {
            pending.first().delete()
            pending = listPendingFiles()
            totalBytes = pending.sumOf { it.length() }
        }
        return true
    }

    fun attachFatalFollowups() {
        val file = File(reportsDir, FATAL_FOLLOWUP_FILE_NAME)
        if (!file.exists()) return
        runCatching {
            val byFile = linkedMapOf<String, MutableList<String>>()
            file.readLines().forEach { line ->
                val fileName = line.substringBefore('\t', "")
                val exceptionClass = line.substringAfter('\t', "").trim()
                if (fileName.isNotBlank() && exceptionClass.isNotBlank()) {
                    byFile.getOrPut(fileName) { mutableListOf() }.add(exceptionClass)
                }
            }
            byFile.forEach { (fileName, exceptions) ->
                val report = File(pendingDir, "$fileName.json")
                // Follow-ups for a report that is no longer pending are discarded.
                if (!report.isFile) return@forEach
                runCatching {
                    val json = JSONObject(report.readText(Charsets.UTF_8))
                    val metadata = json.optJSONObject("metadata") ?: JSONObject().also {
                        json.put("metadata", it)
                    }
                    val existing = metadata.optJSONArray("followup_exceptions") ?: JSONArray()
                    exceptions.forEach { exceptionClass ->
                        if (existing.length() < MAX_FATAL_FOLLOWUP_ATTACHMENTS) {
                            existing.put(exceptionClass)
                        }
                    }
                    metadata.put("followup_exceptions", existing)
                    // Same temp+rename strategy as writeReport: a direct write
                    // truncates the file first.
                    val temp = File(pendingDir, "${report.name}.tmp")
                    temp.writeText(json.toString())
                    if (!temp.renameTo(report)) {
                        temp.copyTo(report, overwrite = true)
                        temp.delete()
                    }
                }
            }
        }
        // Deleted after the pass; a crash mid-pass replays the whole log.
        runCatching { file.delete() }
    }

    /** Appends [exceptionLabel] to the follow-up log of the report [localId]. */
    fun recordFatalFollowup(localId: String, exceptionLabel: String) {
        try {
            synchronized(lock) {
                val file = File(reportsDir, FATAL_FOLLOWUP_FILE_NAME)
                // Keep the follow-up log small.
                if (file.length() > FATAL_FOLLOWUP_MAX_BYTES) return
                // Stripping removes tabs and newlines too, so a label cannot break the line
                // format.
                val label = EXCEPTION_LABEL_SANITIZER.replace(exceptionLabel, "")
                    .take(MAX_EXCEPTION_LABEL_CHARS)
                if (label.isBlank()) return
                // The key is sanitized like the pending file name in writeReport, so it matches
                // "<key>.json".
                file.appendText("${localId.toSafeFileKey()}\t$label\n")
            }
        } catch (e: Throwable) {
            // Best effort.
        }
    }

    fun hasPendingReports(): Boolean = synchronized(lock) {
        listPendingFiles().isNotEmpty()
    }

    fun flushHeldCounts() {
        if (pendingCounts.isEmpty()) return
        runCatching {
            val state = loadDedupeState()
            var changed = false
            pendingCounts.forEach { (fingerprint, count) ->
                // Carry the occurrences on the fingerprint's pending file; without
                // one, hold them in the dedupe state.
                val pending = findPendingFile(fingerprint, state)
                // An empty occurredAt leaves the file's occurred_at unchanged.
                if (pending != null && incrementOccurrence(count, pending, "")) return@forEach
                // Cap at OCCURRENCES_MAX, stored as an int.
                val key = "$fingerprint|held"
                val total = (state.optInt(key, 0) + count).coerceAtMost(OCCURRENCES_MAX)
                state.put(key, total)
                changed = true
            }
            if (changed) {
                File(reportsDir, DEDUPE_FILE_NAME).writeText(state.toString())
            }
        }
        // This is cleared even when persisting threw, and those counts are then not kept.
        pendingCounts.clear()
    }

    private fun incrementOccurrence(count: Int, file: File, occurredAt: String): Boolean =
        runCatching {
            val json = JSONObject(file.readText(Charsets.UTF_8))
            val metadata = json.optJSONObject("metadata") ?: JSONObject().also {
                json.put("metadata", it)
            }
            // A missing "occurrences" value, or one below 1, counts as 1. For example, 1 + 3 gives
            // 4. A negative count adds nothing.
            val prev = metadata.optInt("occurrences", 1).coerceAtLeast(1)
            metadata.put("occurrences", (prev + count.coerceAtLeast(0)).coerceAtMost(OCCURRENCES_MAX))
            // Advance occurred_at to the latest occurrence when one is given.
            if (occurredAt.isNotBlank()) json.put("occurred_at", occurredAt)
            // Build a sibling file, then rename it over the original.
            val temp = File(pendingDir, "${file.name}.tmp")
            temp.writeText(json.toString())
            if (!temp.renameTo(file)) {
                temp.copyTo(file, overwrite = true)
                temp.delete()
            }
            true
        }.getOrDefault(false)

    /** Delete pending files whose local_id (or file name, when it has none) is
     *  in [rejected]. Always resets the retry-window set.
     */
    fun removeRejectedReports(rejected: Set<String>) = synchronized(lock) {
        recentFileNames.clear()
        if (rejected.isEmpty()) return@synchronized
        listPendingFiles().forEach { file ->
            val localId = runCatching {
                // Files that cannot be parsed, or that have a blank local_id, are matched by file
                // name instead.
                JSONObject(file.readText(Charsets.UTF_8)).optString("local_id")
                    .takeIf { it.isNotBlank() } ?: file.nameWithoutExtension
            }.getOrNull() ?: file.nameWithoutExtension
            if (localId in rejected) file.delete()
        }
    }

    /**
     * Adds [count] occurrences of [fingerprint] to its pending file, or, when
     * there is none or it was already bumped within the retry window, holds
     * them in the dedupe state as "<fingerprint>|held".
     */
    @Throws(JSONException::class)
    fun holdReport(count: Int, fingerprint: String) {
        ensurePendingDir()
        val state = loadDedupeState()
        val file = findPendingFile(fingerprint, state)
        if (
            file == null ||
            (file.name in recentFileNames &&
                System.nanoTime() - lastRetryNanos < DEDUPE_RETRY_WINDOW_NANOS) ||
            !incrementOccurrence(count, file, "")
        ) {
            val key = "$fingerprint|held"
            // Summing as Long keeps a large count from overflowing Int before the 9999 cap is
            // applied.
            val total = (state.optInt(key, 0).toLong() + count)
                .coerceAtMost(OCCURRENCES_MAX.toLong()).toInt()
            state.put(key, total)
            File(reportsDir, DEDUPE_FILE_NAME).writeText(state.toString())
        }
    }

    fun ensurePendingDir() {
        if (!pendingDir.exists()) pendingDir.mkdirs()
    }

    private fun wasRecentlyReported(windowMillis: Long, fingerprint: String): Boolean {
        val now = System.currentTimeMillis()
        val state = loadDedupeState()
        pruneDedupe(state, now)
        val reportedAt = state.optLong(fingerprint, 0L)
        // 0 means no timestamp is recorded (missing or pruned), so the fingerprint counts as not
        // recently reported.
        return reportedAt > 0L && now - reportedAt < windowMillis
    }

    fun listPendingFiles(): List<File> {
        ensurePendingDir()
        // The ".json" suffix check excludes "<name>.json.tmp" temp files.
        return pendingDir.listFiles { file -> file.isFile && file.name.endsWith(".json") }
            ?.sortedBy { it.lastModified() }
            ?: emptyList()
    }

    private fun loadDedupeState(): JSONObject =
        runCatching {
            JSONObject(File(reportsDir, DEDUPE_FILE_NAME).readText(Charsets.UTF_8))
        }.getOrElse { JSONObject() }

    private fun findPendingFile(fingerprint: String, state: JSONObject): File? {
        val fileName = state.optString("$fingerprint|pending").takeIf { it.isNotBlank() }
            ?: return null
        val file = File(pendingDir, fileName)
        // If the mapped file is already gone, for example uploaded, rejected or evicted, the next
        // occurrence is treated as new.
        return if (file.isFile) file else null
    }

    companion object {
        private val EXCEPTION_LABEL_SANITIZER = Regex("[^A-Za-z0-9_.\$ -]")
        private val FILE_KEY_SANITIZER = Regex("[^A-Za-z0-9_.-]")

        private const val SEVERITY_FATAL = "fatal"
        private const val SOURCE_PLAYBACK_TELEMETRY = "tv_playback_telemetry"
        private const val LOCAL_FINGERPRINT_KEY = "local_fingerprint"
        private const val DEDUPE_FILE_NAME = "dedupe.json"
        private const val FATAL_FOLLOWUP_FILE_NAME = "fatal_followups.txt"

        private const val DEDUPE_WINDOW_MILLIS = 86_400_000L
        private const val PLAYBACK_DEDUPE_WINDOW_MILLIS = 300_000L
        private const val DEDUPE_RETRY_WINDOW_NANOS = 120_000_000_000L
        private const val MAX_DEDUPE_ENTRIES = 400
        private const val OCCURRENCES_MAX = 9999
        private const val MAX_REPORT_BYTES = 262_144
        private const val MAX_TRUNCATED_STACK_CHARS = 32_768
        private const val MAX_PENDING_REPORTS = 200
        private const val MAX_PENDING_QUEUE_BYTES = 2_097_152L
        private const val MAX_FATAL_FOLLOWUP_ATTACHMENTS = 3
        private const val FATAL_FOLLOWUP_MAX_BYTES = 2048L
        private const val MAX_EXCEPTION_LABEL_CHARS = 200
        private const val MAX_FILE_KEY_CHARS = 120

        private fun pruneDedupe(state: JSONObject, now: Long) {
            // Keys are copied first because entries are removed while looping.
            for (key in state.keys().asSequence().toList()) {
                // Only timestamp keys expire. An expired fingerprint loses its "|pending" mapping
                // but keeps any "|held" count.
                if (!key.endsWith("|pending") && !key.endsWith("|held") &&
                    now - state.optLong(key, 0L) > DEDUPE_WINDOW_MILLIS
                ) {
                    state.remove(key)
                    state.remove("$key|pending")
                }
            }
            // Over the size cap, drop all held counts.
            if (state.length() > MAX_DEDUPE_ENTRIES) {
                state.keys().asSequence().toList()
                    .filter { it.endsWith("|held") }
                    .forEach { state.remove(it) }
            }
        }

        private fun String.toSafeFileKey(): String {
            val key = FILE_KEY_SANITIZER.replace(this, "_").take(MAX_FILE_KEY_CHARS)
            // A key that sanitizes to blank gets a random UUID, so such reports never share a
            // file.
            return key.ifBlank { UUID.randomUUID().toString() }
        }
    }

    /**
     * Stores a handled error's report (CrashReporter.reportErrorCoroutine, ErrorReportCoroutine.kt):
     * [recordReport] under the name that file calls, true when the store accepted it (CrashReporter's
     * own paths schedule the upload on the same answer).
     */
    fun save(report: PrimeHubErrorReport): Boolean = recordReport(report)
}
