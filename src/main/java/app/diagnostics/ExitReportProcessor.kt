/*
 * Reconciles sessions that ended in earlier runs against the platform's record of why the process
 * died, turns the matches into DeathFinding objects and hands them to CrashReporter. process() is
 * the only entry point and runs its steps in order. It reads ended-session files under the ledger
 * lock, queries exit records, optionally waits for late records or a package-replaced mark, and
 * classifies records first and unmatched sessions second. It then captures each finding with any
 * trace and persists the seen-exit audit and the remaining fatal pids. Last, it deletes consumed
 * session files and notifies. One AuditEnvironment snapshot is threaded through every classifier
 * call and is replaced by copy() when a wait learns something new.
 */
package app.diagnostics

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.SystemClock
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileFilter

// Cold-start pass of the crash diagnostics pipeline:
//  - reads every persisted ended-session file;
//  - on API 30+ reads ActivityManager.getHistoricalProcessExitReasons for this package;
//  - turns exit records and ended sessions into DeathFindings;
//  - hands each finding to CrashReporter;
//  - runs the notifier when at least one finding was captured;
//  - removes the consumed session files.
class ExitReportProcessor(
    private val context: Context,
    private val ledger: EventLedger,
    private val crashReporter: Lazy<CrashReporter>,
) {

    /**
     * Captured once at construction; the branches in process() compare against this copy, while
     * queryHistoricalExitReasons checks Build.VERSION.SDK_INT directly.
     */
    private val sdkInt: Int = Build.VERSION.SDK_INT
    /**
     * Called once per process() run into nowMs, so every age comparison in one pass uses the same
     * instant.
     */
    private val nowMillis: () -> Long = { System.currentTimeMillis() }
    private val currentVersionCode: Int = 809
    /**
     * Invoked only when at least one finding was actually written, and any exception it throws is
     * swallowed.
     */
    private val notifier: (Context) -> Unit = { ctx -> CrashNoticeNotifier.postIfQueued(ctx) }

    // Wait before reading the exit reasons a second time when an ended session
    // has no matching record yet.
    private val reasonsRetryDelayMs = 2_000L

    // Upper bound and poll step of the wait for a package-replaced mark.
    private val packageReplacedGraceMaxMs = 30_000L
    /**
     * With a 30_000 ms ceiling and a 1_000 ms step, the grace loop polls for the mark at most 30
     * times.
     */
    private val packageReplacedGracePollMs = 1_000L
    /**
     * An InterruptedException from this sleep ends the grace loop early instead of propagating.
     */
    private val packageReplacedGraceSleep: (Long) -> Unit = { Thread.sleep(it) }

    /**
     * Returns null, not an empty list, when records cannot be obtained: below API 30, with no
     * ActivityManager, with a null result, or on any throwable. Callers read null as "records
     * unavailable" and leave sessions for a later launch, while an empty list means "read fine,
     * nothing there".
     */
    private fun queryHistoricalExitReasons(): List<ExitInfoEntry>? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return try {
            // A missing or differently typed service yields null through the safe cast, the same
            // as a failed query.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
            // Passing pid 0 and maxNum 0 asks the platform for records of every pid of this
            // package with no count limit.
            val reasons = am.getHistoricalProcessExitReasons(context.packageName, 0, 0)
            if (reasons == null) return null
            // Keep entries without a process name and those of the main process.
            reasons.filter { info ->
                val proc = info.processName
                // Records of secondary processes, whose name differs from the package name (such
                // as a ":remote" suffix), are dropped, so only main-process deaths are classified.
                proc.isNullOrBlank() || proc == context.packageName
            }.map { info ->
                ExitInfoEntry(
                    ExitRecord(
                        reason = info.reason,
                        status = info.status,
                        importance = info.importance,
                        timestampMs = info.timestamp,
                        pid = info.pid,
                        description = info.description,
                        pssKb = info.pss,
                        rssKb = info.rss,
                    ),
                    { info.traceInputStream },
                )
            }
        } catch (_: Throwable) {
            // Any failure, including a SecurityException or a mapping error, collapses to null and
            // is treated like an unsupported platform.
            null
        }
    }

    // Reads one installation mark (package_replaced.json). Any field that is
    // missing or implausible makes the record invalid (null).
    // installAtMs/elapsedMs are normalized to 0.
    private fun readPackageReplaced(diagnosticsDir: File): PackageReplacedMark? = try {
        // A missing file is the normal case and yields null without touching the parser.
        val file = File(diagnosticsDir, "package_replaced.json")
        if (!file.exists()) {
            null
        } else {
            val json = JSONObject(file.readText(Charsets.UTF_8))
            // The three required fields default to 0 when absent, so the check below rejects them.
            // For example, {"version_code":5,"at_ms":1000} has no pid and becomes null.
            val versionCode = json.optInt("version_code", 0)
            val updatedAtMs = json.optLong("at_ms", 0L)
            val pid = json.optInt("pid", 0)
            if (versionCode <= 0 || updatedAtMs <= 0L || pid <= 0) {
                null
            } else {
                // Negative values are clamped to 0 rather than rejecting the mark, so only the
                // three required fields decide validity.
                val installAtMs = json.optLong("install_at_ms", 0L).coerceAtLeast(0L)
                val elapsedAtMs = json.optLong("elapsed_ms", 0L).coerceAtLeast(0L)
                PackageReplacedMark(
                    versionCode = versionCode,
                    atMs = updatedAtMs,
                    installAtMs = installAtMs,
                    pid = pid,
                    bootCount = json.optInt("boot_count", -1),
                    elapsedMs = elapsedAtMs,
                )
            }
        }
    } catch (_: Throwable) {
        // Malformed JSON or an unreadable file makes the mark absent instead of failing the pass.
        null
    }

    /**
     * Returns the number of findings that CrashReporter reported as written, which is also what
     * decides whether the notifier runs.
     */
    fun process(): Int {
        // Listing and parsing happen under the shared EventLedger lock, so a concurrently writing
        // session cannot be read half-written.
        val ended = synchronized(EventLedger.lock) {
            try {
                ledger.ensureLoaded()
                // Sorted oldest-first.
                val fileList = (ledger.dir.listFiles(FileFilter { f -> f.isFile && f.name.endsWith(".json") })
                    ?: emptyArray())
                    .sortedBy { it.lastModified() }
                // Files sort oldest-first by modification time, so ended follows that order. A
                // file whose text is not valid JSON is deleted on the spot.
                fileList.mapNotNull { file ->
                    val json = try { JSONObject(file.readText(Charsets.UTF_8)) } catch (_: Throwable) { null }
                    if (json == null) { file.delete(); null }
                    else FileEntry(file, SessionSnapshotJson.parseSession(json, file.lastModified()))
                }
            } catch (_: Throwable) {
                // A throw anywhere inside, including from parseSession, empties the whole list, so
                // no session is consumed on this pass.
                emptyList()
            }
        }
        // Below API 30, historical becomes an empty list rather than null, so recordsAvailable is
        // true and sessions are classified from their own metadata only.
        val doesPlatformServe = sdkInt >= Build.VERSION_CODES.R
        // Below API 30 with no ended sessions there is nothing to classify, and no audit state
        // exists to update, so the pass stops before any file I/O.
        if (!doesPlatformServe && ended.isEmpty()) return 0
        var historical: List<ExitInfoEntry>? =
            if (doesPlatformServe) queryHistoricalExitReasons() else emptyList()

        val diagnosticsDir = File(context.filesDir, "primehub_error_reports")
        val historyStore = ProcessHistoryStore(diagnosticsDir)
        val nowMs = nowMillis()
        // Pids marked fatal by another part of the pipeline; they suppress duplicate findings and
        // are cleared after this pass.
        val fatalPids: Set<Int> = if (doesPlatformServe) historyStore.fatalMarkedPids() else emptySet()
        // Null when the audit file is missing, lacks a seen_exits array or cannot be parsed; blank
        // entries are dropped and insertion order is preserved.
        val seenExits: Set<String>? = if (doesPlatformServe) {
            try {
                val auditFile = historyStore.auditFile
                val array = if (auditFile.exists()) {
                    JSONObject(auditFile.readText(Charsets.UTF_8)).optJSONArray("seen_exits")
                } else {
                    null
                }
                if (array == null) {
                    null
                } else {
                    val keys = LinkedHashSet<String>()
                    for (index in 0 until array.length()) {
                        val key = array.optString(index).takeUnless { it.isBlank() }
                        if (key != null) keys.add(key)
                    }
                    keys
                }
            } catch (_: Throwable) {
                null
            }
        } else {
            null
        }
        val sessions = ended.map { it.metadata }
        // The older single-timestamp form is consulted only when no seen_exits array was found;
        // every record at or before it is treated as seen.
        val legacyLastSeenExitMs: Long = if (doesPlatformServe && seenExits == null) {
            try {
                val auditFile = historyStore.auditFile
                if (auditFile.exists()) {
                    JSONObject(auditFile.readText(Charsets.UTF_8)).optLong("last_seen_exit_ms", 0L)
                } else {
                    0L
                }
            } catch (_: Throwable) { 0L }
        } else {
            0L
        }
        // Read once here; the grace wait below may later replace it in the snapshot with a newer
        // valid mark.
        val packageReplaced = readPackageReplaced(diagnosticsDir)
        // Declared var because both waiting steps below swap it for a copy() carrying new facts.
        var snapshot = AuditEnvironment(
            sdkInt = sdkInt,
            nowMs = nowMs,
            appVersionCode = currentVersionCode,
            bootCount = ledger.count(),
            bootAtMs = nowMs - SystemClock.elapsedRealtime(),
            packageUpdatedAtMs = try {
                // A lookup failure yields 0, which turns off every update-time rule below.
                context.packageManager.getPackageInfo(context.packageName, 0).lastUpdateTime
            } catch (_: Throwable) { 0L },
            seenExits = seenExits,
            legacyLastSeenExitMs = legacyLastSeenExitMs,
            fatalPids = fatalPids,
            recordsAvailable = historical != null,
            packageReplaced = packageReplaced,
            packageReplaceVictimId = null,
        )

        // Exit records can arrive late: when an ended session with a pid has no
        // record and still classifies as a non-benign finding, wait once and
        // read the exit reasons again.
        val firstRead = historical
        // The retry is skipped when the first read failed, because null already marks records
        // unavailable. It happens at most once per pass because of the break.
        if (doesPlatformServe && firstRead != null && reasonsRetryDelayMs >= 0L && sessions.isNotEmpty()) {
            for (session in sessions) {
                val pid = session.processId ?: continue
                // A session whose pid already has a record gains nothing from re-reading.
                if (firstRead.any { it.record.pid == pid }) continue
                val finding = SessionClassifier.classifyEnded(session, snapshot)
                // Only a non-null finding without a boot change justifies the delay; benign
                // sessions and sessions from before a reboot do not.
                if (finding != null && !finding.bootChanged) {
                    try { Thread.sleep(reasonsRetryDelayMs) } catch (_: InterruptedException) {}
                    val retry = queryHistoricalExitReasons()
                    // If the second read fails, the first successful read is kept rather than
                    // lost.
                    if (retry != null) historical = retry
                    snapshot = snapshot.copy(recordsAvailable = true)
                    break
                }
            }
        }
        val records = historical ?: emptyList()

        // Shortly after a package update, a session of the current version that
        // ended without an exit record may have been ended by the replacement:
        // wait (once per update time) for a package-replaced mark that explains it.
        if (packageReplacedGraceMaxMs > 0L &&
            snapshot.packageUpdatedAtMs > 0L &&
            sessions.isNotEmpty()) {
            // At most one session can trigger the wait, because the loop breaks after the first
            // session that reaches the classification step, whether or not it waited.
            for (session in sessions) {
                val pid = session.processId
                // Sessions explained by an exit record are skipped, as are sessions without a pid
                // further down.
                if (pid != null && records.any { it.record.pid == pid }) continue
                // On API 30+ the wait requires a successful record read, and it is pointless when
                // the snapshot already holds a valid package-replaced mark.
                if ((sdkInt < Build.VERSION_CODES.R || snapshot.recordsAvailable) &&
                    SessionClassifier.findValidSnapshot(snapshot) == null) {
                    val updatedAtMs = snapshot.packageUpdatedAtMs
                    if (updatedAtMs > 0L) {
                        // Update no more than five minutes ago.
                        val sinceUpdateMs = snapshot.nowMs - updatedAtMs
                        // For example, an update 120_000 ms ago qualifies, while a negative
                        // difference from a clock set backwards does not.
                        if (sinceUpdateMs in 0L..300_000L) {
                            val versionCode = session.appVersionCode
                            if (versionCode != null && versionCode == snapshot.appVersionCode && pid != null) {
                                val startedAt = session.startedAtMs
                                // The session must have started no earlier than 2 s before the
                                // update and stopped beating within 302 s after it. With an update
                                // at 1_000_000, start 999_000 and last beat 1_250_000 qualify.
                                if (startedAt > 0L && startedAt >= updatedAtMs - 2_000L &&
                                    session.lastAliveAtMs <= updatedAtMs + 302_000L) {
                                    val finding = SessionClassifier.classifyEnded(session, snapshot)
                                    // Only the generic unexpected-exit classification is something
                                    // a replacement mark could explain.
                                    if (finding != null && finding.source == "unexpected_exit" && !finding.bootChanged) {
                                        // The marker stores the update time already waited for, so
                                        // a later launch for the same update skips the wait;
                                        // unreadable content counts as 0.
                                        val waitedFor = try {
                                            val waitMarker = File(diagnosticsDir, "package_replaced_wait.txt")
                                            if (waitMarker.exists()) {
                                                waitMarker.readText(Charsets.UTF_8).trim().toLongOrNull() ?: 0L
                                            } else {
                                                0L
                                            }
                                        } catch (_: Throwable) { 0L }
                                        if (waitedFor != updatedAtMs) {
                                            // The marker is written before sleeping, so a process
                                            // killed mid-wait still does not wait again for this
                                            // update.
                                            try {
                                                if (!diagnosticsDir.exists()) diagnosticsDir.mkdirs()
                                                File(diagnosticsDir, "package_replaced_wait.txt")
                                                    .writeText(updatedAtMs.toString())
                                            } catch (_: Throwable) { }
                                            var waitedMs = 0L
                                            // Each poll re-reads the mark file. coerceAtLeast(1)
                                            // guarantees the counter advances even with a zero
                                            // step, so the loop always terminates.
                                            while (waitedMs < packageReplacedGraceMaxMs) {
                                                try {
                                                    packageReplacedGraceSleep(packageReplacedGracePollMs)
                                                } catch (_: InterruptedException) {
                                                    break
                                                }
                                                waitedMs += packageReplacedGracePollMs.coerceAtLeast(1L)
                                                val mark = readPackageReplaced(diagnosticsDir)
                                                // A mark counts only if the classifier accepts it as
                                                // valid within the current snapshot; otherwise
                                                // polling continues until the ceiling.
                                                if (mark != null &&
                                                    SessionClassifier.findValidSnapshot(
                                                        snapshot.copy(packageReplaced = mark)
                                                    ) != null) {
                                                    snapshot = snapshot.copy(packageReplaced = mark)
                                                    break
                                                }
                                            }
                                        }
                                        // Ends the session scan after the first session that
                                        // reached classification, whether or not it qualified for
                                        // a wait.
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        val exitRecords = records.map { it.record }
        val findings = ArrayList<DeathFinding>()
        // Sessions matched by pid to an exit record.
        val osCoveredSessions = HashSet<String>()
        // Sessions whose files are removed at the end of this pass.
        val consumedSessions = HashSet<String>()
        // Exit keys ("pid:timestamp") to store as seen.
        val handledExitKeys = LinkedHashSet<String>()
        // Matches doesPlatformServe, because the snapshot was built from the same sdkInt.
        val platformAudits = snapshot.sdkInt >= Build.VERSION_CODES.R
        val recordsAvailable = snapshot.recordsAvailable

        // API 30+: classify each exit record by its reason. Records already seen,
        // older than the legacy mark or the package update, or found on the very
        // first audit are only marked as seen; records older than 14 days are skipped.
        if (platformAudits && recordsAvailable) {
            val seen = snapshot.seenExits
            // The legacy cutoff applies only when no seen set exists, so a key list always takes
            // precedence.
            val legacyCutoffMs = if (seen == null) snapshot.legacyLastSeenExitMs else 0L
            val updatedAtMs = snapshot.packageUpdatedAtMs
            val hasUpdateMark = updatedAtMs > 0L
            // With no audit history of any kind and no update time, every existing record is
            // marked seen without findings, so deaths from before the first audit are never
            // reported.
            val firstAudit = seen == null && legacyCutoffMs <= 0L && !hasUpdateMark
            // Oldest-first order makes handledExitKeys chronological, which the 64-key trim at
            // save time relies on.
            for (os in exitRecords.sortedBy { it.timestampMs }) {
                val exitKey = "${os.pid}:${os.timestampMs}"
                // joined is the first ended session with the record's pid, or null when none
                // matches.
                val joined = sessions.firstOrNull { it.processId == os.pid }
                // The session counts as covered even when its record is skipped as seen, so it is
                // consumed later without classifyEnded.
                if (joined != null) osCoveredSessions.add(joined.sessionId)
                // Since && binds tighter than ||, any one of the three conditions suffices: a key
                // already seen, a time at or before the legacy cutoff, or the first audit.
                if (seen != null && exitKey in seen ||
                    legacyCutoffMs > 0L && os.timestampMs <= legacyCutoffMs ||
                    firstAudit) {
                    handledExitKeys.add(exitKey)
                } else if (hasUpdateMark && os.timestampMs < updatedAtMs) {
                    handledExitKeys.add(exitKey)
                } else if (snapshot.nowMs - os.timestampMs <= 1_209_600_000L) {
                    handledExitKeys.add(exitKey)
                    // Lower importance numbers are more prominent, so foreground and visible
                    // processes pass this check and background ones do not.
                    val perceivedVisible = os.importance <= ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_VISIBLE
                    // The exit came more than ten minutes after the last heartbeat.
                    val staleHeartbeat =
                        joined != null &&
                                joined.lastAliveAtMs > 0L &&
                                os.timestampMs - joined.lastAliveAtMs > 600_000L
                    // Set when the pid was fatal-marked or the session itself recorded a fatal
                    // error; it suppresses duplicate SIGKILL and Java-crash findings.
                    val alreadyFatal =
                        os.pid in snapshot.fatalPids ||
                                (joined?.fatalRecorded == true)
                    val classified: DeathFinding? = when (os.reason) {
                        // A status listed in exitCodes counts as a native crash. Signal 9 counts
                        // as a foreground kill only when the app was visible and in the
                        // foreground, its heartbeat was fresh and no fatal was already recorded.
                        ApplicationExitInfo.REASON_SIGNALED -> when {
                            os.status in SessionClassifier.exitCodes ->
                                DeathFinding(
                                    "process_death_replay",
                                    "fatal",
                                    "native_crash",
                                    "native_crash",
                                    "Sessao anterior terminou por crash nativo.",
                                    trace = EditorialEntry.NATIVE,
                                    record = os,
                                    session = joined,
                                )
                            os.status == 9 && !alreadyFatal && perceivedVisible &&
                                    joined != null && joined.isForeground && !staleHeartbeat ->
                                SessionClassifier.buildProcessDeath(
                                    os,
                                    joined,
                                    "foreground_killed",
                                    "foreground_sigkill",
                                    "Sessao anterior foi encerrada por sinal 9 com o app na frente" +
                                        " (provavel falta de memoria)."
                                )
                            else -> null
                        }
                        // Low-memory kills are reported only while visible, not for sessions whose
                        // state is "parado", and not when the heartbeat was stale.
                        ApplicationExitInfo.REASON_LOW_MEMORY -> when {
                            perceivedVisible && (joined == null || joined.state != "parado") &&
                                    !staleHeartbeat ->
                                SessionClassifier.buildProcessDeath(
                                    os,
                                    joined,
                                    "foreground_low_memory",
                                    "foreground_low_memory",
                                    "Sessao anterior terminou por baixa memoria do sistema" +
                                        " com o app na frente."
                                )
                            else -> null
                        }
                        // A crash the app already captured itself is not reported again from the
                        // record.
                        ApplicationExitInfo.REASON_CRASH ->
                            if (alreadyFatal) null else SessionClassifier.buildProcessDeath(
                                os,
                                joined,
                                "java_crash",
                                "verified_android_exit_reason",
                                "Sessao anterior terminou por crash Java/Kotlin do aplicativo."
                            )
                        // Native crashes are always reported, with a tombstone trace requested
                        // through EditorialEntry.NATIVE.
                        ApplicationExitInfo.REASON_CRASH_NATIVE ->
                            DeathFinding(
                                "process_death_replay",
                                "fatal",
                                "native_crash",
                                "native_crash",
                                "Sessao anterior terminou por crash nativo.",
                                trace = EditorialEntry.NATIVE,
                                record = os,
                                session = joined,
                            )
                        // A stale heartbeat suppresses the ANR finding. Otherwise the ANR trace is
                        // read later from the record's stream.
                        ApplicationExitInfo.REASON_ANR ->
                            if (staleHeartbeat) null else DeathFinding(
                                "process_death_replay",
                                "error",
                                "anr",
                                "verified_android_exit_reason",
                                "Sessao anterior terminou por ANR do aplicativo.",
                                trace = EditorialEntry.ANR,
                                record = os,
                                session = joined,
                            )
                        // Initialization failures and excessive resource use are reported whenever
                        // the record is new and recent, with no session conditions.
                        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE ->
                            SessionClassifier.buildProcessDeath(
                                os,
                                joined,
                                "init_failure",
                                "verified_android_exit_reason",
                                "Sessao anterior falhou durante a inicializacao do aplicativo."
                            )
                        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE ->
                            SessionClassifier.buildProcessDeath(
                                os,
                                joined,
                                "excessive_resource_usage",
                                "verified_android_exit_reason",
                                "Sessao anterior terminou por uso excessivo de recursos."
                            )
                        // A user close becomes a warning only when the foreground session had a
                        // recorded main-thread stall and a fresh heartbeat; otherwise user exits
                        // are ignored.
                        ApplicationExitInfo.REASON_USER_REQUESTED,
                        ApplicationExitInfo.REASON_USER_STOPPED ->
                            if (joined != null && joined.isForeground && joined.stallMs != null &&
                                    !staleHeartbeat) DeathFinding(
                                "main_thread_stall",
                                "warning",
                                "stall_then_exit",
                                "stall_then_user_closed",
                                "Thread principal travada e o app foi fechado pelo usuario.",
                                record = os,
                                session = joined,
                            )
                            else null
                        else -> null
                    }
                    if (classified != null) findings += classified
                }
            }
        }

        // Latest candidate session; ordered by shutdown time only when every
        // candidate has one.
        val candidates = sessions.filter { SessionClassifier.isLastSessionCandidate(it, snapshot) }
        val lastSession = if (candidates.isNotEmpty() && candidates.all { it.lastAliveAtMs > 0L }) {
            // Ties on lastAliveAtMs are broken by startedAtMs, and an empty candidate list gives
            // null.
            candidates.maxWithOrNull(compareBy({ it.lastAliveAtMs }, { it.startedAtMs }))
        } else {
            candidates.maxWithOrNull(compareBy({ it.lastAliveAtMs }, { it.startedAtMs }))
        }
        // Only the classifyEnded calls below see the victim id; the record-based findings above
        // were built without it.
        val refinedSnapshot = snapshot.copy(packageReplaceVictimId = lastSession?.sessionId)

        // Sessions covered by an exit record are consumed without classifyEnded, so each death
        // yields at most one finding from this pass.
        for (joined in ended.map { it.metadata }) {
            if (joined.sessionId in osCoveredSessions) {
                consumedSessions.add(joined.sessionId)
                continue
            }
            // On API 30+ without exit records the session stays for a later launch.
            if (platformAudits && !recordsAvailable) continue
            consumedSessions.add(joined.sessionId)
            // Sessions reach this point only when records were read or the platform offers none.
            val finding = SessionClassifier.classifyEnded(joined, refinedSnapshot)
            if (finding != null) findings += finding
        }

        // Consumed foreground sessions without exit record and without finding.
        for (joined in sessions) {
            val pid = joined.processId
            val hasExitRecord = pid != null && records.any { it.record.pid == pid }
            if (joined.sessionId !in consumedSessions || hasExitRecord) continue
            if (findings.any { it.session === joined }) continue
            if (!joined.isForeground || joined.fatalRecorded) continue
            val versionCode = joined.appVersionCode
            if (versionCode != null && versionCode != refinedSnapshot.appVersionCode) continue
            val updatedAtMs = refinedSnapshot.packageUpdatedAtMs
            if (updatedAtMs > 0L && joined.lastAliveAtMs > 0L && updatedAtMs > joined.lastAliveAtMs) continue
            if (SessionClassifier.isSilentExit(joined, refinedSnapshot)) continue
            if (SessionClassifier.findValidSnapshot(refinedSnapshot) == null &&
                SessionClassifier.matchesSnapshot(joined, refinedSnapshot) ||
                SessionClassifier.matchesSession(joined, refinedSnapshot)) {
                SessionClassifier.matchesSession(joined, refinedSnapshot)
            }
        }

        // Counts only findings the reporter confirmed, so a failed write neither counts nor
        // triggers the notifier.
        var captured = 0
        if (findings.isNotEmpty()) {
            // The reporter is resolved lazily and only when there is something to capture.
            val reporter = crashReporter.value
            for (finding in findings) {
                // The exit entry of the finding's record provides the trace stream.
                val exit = finding.record
                // The entry is matched by identity, since the finding's record is the very object
                // taken from records. Findings from classifyEnded may carry no record and so get
                // no trace.
                val entry = if (exit != null) records.firstOrNull { it.record === exit } else null
                val traceStream = entry?.traceStream
                val traceNative = try {
                    // The trace stream is opened only for native findings, and use() closes it
                    // after parsing; any failure leaves the trace null.
                    if (finding.trace == EditorialEntry.NATIVE && traceStream != null) {
                        val stream = try { traceStream() } catch (_: Throwable) { null }
                        stream?.use { TombstoneParser.parse(it) }
                    } else null
                } catch (_: Throwable) { null }
                val traceAnr = try {
                    if (finding.trace == EditorialEntry.ANR && traceStream != null)
                        // The ANR reader receives the lambda, so it decides when to open the
                        // stream.
                        AnrReport.readTraceReport(traceStream) else null
                } catch (_: Throwable) { null }
                val wrote = try {
                    // A throwing reporter counts as not written, so one bad finding does not stop
                    // the rest.
                    reporter.captureProcessDeath(finding, traceNative, traceAnr)
                } catch (_: Throwable) { false }
                if (wrote) captured++
            }
        }

        // Audit state is updated only after a successful record read, so a failed query never
        // marks records as seen.
        if (doesPlatformServe && historical != null) {
            val auditDir = historyStore.dir
            // The write is skipped when every handled key is already stored.
            if (seenExits == null || !seenExits.containsAll(handledExitKeys)) {
                try {
                    // Old keys not handled again come first, then this pass's keys in
                    // chronological order. With 60 old keys and 10 new ones, the trim keeps the
                    // last 64, dropping the 6 oldest old keys.
                    val merged = LinkedHashSet<String>()
                    var keys: Collection<String> = merged
                    if (seenExits != null) {
                        for (key in seenExits) {
                            if (key !in handledExitKeys) merged.add(key)
                        }
                    }
                    merged.addAll(handledExitKeys)
                    // Keep at most the 64 latest keys.
                    if (merged.size > 64) keys = merged.toList().takeLast(64)
                    if (!auditDir.exists()) auditDir.mkdirs()
                    // Writing to a temp file and renaming replaces the audit file whole. The new
                    // file holds only seen_exits, so a legacy last_seen_exit_ms is dropped after
                    // the first save.
                    val tmp = File(auditDir, "exit_audit.json.tmp")
                    tmp.writeText(JSONObject().put("seen_exits", JSONArray(keys)).toString())
                    val auditFile = historyStore.auditFile
                    if (!tmp.renameTo(auditFile)) {
                        tmp.copyTo(auditFile, overwrite = true)
                        tmp.delete()
                    }
                } catch (_: Throwable) { }
            }
            if (fatalPids.isNotEmpty()) {
                // Drop the fatal marks read in this pass, keep newer ones.
                try {
                    // The marks are re-read and only the pids read at the start are subtracted, so
                    // pids marked fatal during this pass survive for the next one.
                    val remaining = historyStore.fatalMarkedPids() - fatalPids
                    val fatalFile = historyStore.fatalPidsFile
                    if (remaining.isEmpty()) {
                        fatalFile.delete()
                    } else {
                        // Remaining pids are stored one per line with a trailing newline.
                        fatalFile.writeText(remaining.joinToString("\n", postfix = "\n"))
                    }
                } catch (_: Throwable) { }
            }
        }

        // Remove the consumed session files.
        ledger.removeEntries(ended.filter { it.metadata.sessionId in consumedSessions })

        // Notify only if findings were captured.
        if (captured > 0) {
            // A failing notifier does not change the returned count.
            try { notifier(context) } catch (_: Throwable) { }
        }
        // Returns 0 when nothing was captured, even if session files were removed.
        return captured
    }
}
