/*
 * Builds sanitized error reports and hands them to the store. buildEvent is the shared path: it
 * cleans the text, computes a local fingerprint, and samples memory, storage, network, heap and
 * process metrics. It also reads or creates the install id and attaches recent breadcrumbs. The
 * entry points shape tags, extras and fingerprint overrides for their case, then either write the
 * event to disk under store.lock or record it through recordReport and schedule an upload.
 * uncaughtException uses flushState so only the first fatal writes a report and later fatals
 * become follow-ups of it. lastCheckMillis rate-limits the resource breadcrumb.
 */
package app.diagnostics

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import app.cache.SessionCache
import app.concurrency.FatalReportGate
import app.core.DeviceModeUtils
import app.core.ExceptionNoiseFilter
import app.util3.AppUtils
import app.playback.scheduleErrorReport
import app.report.ReportOverrides
import com.zenvaria.tv.data.repository.ProfileManager
import errorreport.CrashRecorder
import java.io.File
import java.net.URI
import java.time.Instant
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The store, sanitizer, fingerprint and breadcrumb buffer are shared by every report path below,
 * and store.lock guards the store's files.
 */
class CrashReporter(
    val context: Context,
    private val profileManager: ProfileManager,
    val store: ErrorReportStore,
    internal val sanitizer: LogSanitizer,
    private val fingerprint: ReportFingerprint,
    val breadcrumbs: BreadcrumbBuffer
) {
    /**
     * Tag-building and sampling helpers; apart from recorder they keep no state of their own.
     */
    companion object {
        /**
         * Written as actionability_rule into the extras of contained errors and process deaths.
         */
        const val SCHEMA_VERSION = "2026-11-26.v5"

        /**
         * The process's crash recorder: ZenvariaApplication.onCreate publishes it (it stays null
         * when building it failed) and onTrimMemory records trim levels on it.
         */
        @Volatile
        @JvmField
        var recorder: CrashRecorder? = null
        /**
         * Runs of digits become '#' in fingerprint tags, so messages that differ only by numbers
         * group together: "load failed 503" becomes "load failed #".
         */
        private val DIGITS = Regex("\\d+")

        /**
         * Optional values are left out rather than stored as null, and a negative CPU time is
         * dropped. For example, anrTags(5200, null, -1, true) gives stall_ms=5200,
         * main_thread_state=unknown and system_anr_declared=true.
         */
        fun anrTags(stallMs: Long?, state: String?, cpu: Long?, declared: Boolean?): Map<String, Any?> = buildMap {
            stallMs?.let { put("stall_ms", it) }; put("main_thread_state", state ?: "unknown")
            cpu?.takeIf { it >= 0 }?.let { put("main_thread_cpu_ms", it) }; declared?.let { put("system_anr_declared", it) }
        }

        /**
         * A missing monitor or one that throws yields an empty map, so callers can merge the
         * result without checks.
         */
        fun currentScopeTags(): Map<String, Any?> =
            runCatching { ProcessDiagnostics.monitor?.currentTags() }.getOrNull() ?: emptyMap()

        // Records process resources at most once every five minutes.
        fun maybeRecordProcessResources(crashReporter: CrashReporter, now: Long) {
            // Long.MIN_VALUE means never sampled, and it is tested first because now -
            // Long.MIN_VALUE would overflow. With last=1_000_000 and now=1_200_000 the gap is
            // 200000, which is under 300000, so the call returns.
            val last = crashReporter.lastCheckMillis
            if (last != Long.MIN_VALUE && now - last < 300000L) return
            // The timestamp moves before the snapshot, so a failing snapshot still waits out the
            // full interval.
            crashReporter.lastCheckMillis = now
            val resources = runCatching { ProcessDiagnostics.snapshotMemory() }.getOrNull() ?: return
            runCatching {
                ProcessDiagnostics.monitor?.let { mon ->
                    val rss = resources.vmRssMb; val fd = resources.fdCount
                    val vm = resources.vmSizeMb
                    // The monitor fields are updated and drift is judged in one step under
                    // mon.lock. Drift is an fd change of at least 64 or a VM-size change of at
                    // least 128 MB from the last recorded value, or no earlier value at all; a
                    // negative value means unavailable. An fd count going from 200 to 270 counts
                    // as drift.
                    val drift = synchronized(mon.lock) {
                        mon.rssMb = rss; mon.fdCount = fd; if (vm >= 0) mon.vmSizeMb = vm
                        (fd >= 0 && (mon.lastFdCount < 0 || kotlin.math.abs(fd - mon.lastFdCount) >= 64)) ||
                            (vm >= 0 && (mon.lastVmSizeMb < 0 || kotlin.math.abs(vm - mon.lastVmSizeMb) >= 128))
                    }
                    // flush runs outside the lock.
                    if (drift) mon.flush()
                }
            }
            runCatching { ProcessDiagnostics.reportLowAddressSpace(resources) }
            // If building the map fails, no breadcrumb is recorded.
            val detail = runCatching { resources.toMap() + heapMetrics() }.getOrNull() ?: return
            crashReporter.breadcrumbs.record("app", "process_resources", "info", detail)
        }

        /**
         * Byte counts become MB by integer division. heap_normal_mb appears only when a memory
         * class is known.
         */
        fun heapMetrics(): Map<String, Any?> = buildMap {
            put("heap_max_mb", AppUtils.getMaxMemory() / (1024L * 1024L))
            if (AppUtils.memoryClassBytes > 0L) put("heap_normal_mb", AppUtils.getMemoryLimit() / (1024L * 1024L))
            put("heap_used_mb", AppUtils.getUsedMemory() / (1024L * 1024L))
        }

        /**
         * A screen fills both screen and route, and blank inputs add nothing.
         */
        fun screenRouteTags(screen: String?, mediaType: String?): Map<String, Any?> = buildMap {
            if (!screen.isNullOrBlank()) { put("screen", screen); put("route", screen) }
            if (!mediaType.isNullOrBlank()) put("media_type", mediaType)
        }
    }

    /**
     * Because of the SupervisorJob, a failing child does not cancel the scope or its other
     * children.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This is a per-instance session id, used only when the monitor has none.
     */
    private val sessionId = UUID.randomUUID().toString(); val sessionCache = SessionCache()
    /**
     * One lock and condition are shared by all uncaughtException calls. State 1 means a fatal
     * write is in progress. State 2 means a fatal is finished and can take follow-ups, and any
     * other state lets the caller claim the write.
     */
    private val flushState = FatalReportGate().apply {
        val reentrantLock = ReentrantLock()
        lock = reentrantLock
        condition = reentrantLock.newCondition()
    }
    /**
     * The companion's maybeRecordProcessResources reads and writes this; Long.MIN_VALUE means
     * never sampled.
     */
    @Volatile private var lastCheckMillis = Long.MIN_VALUE

    /**
     * Each report path goes through here. It caps the stack at 65536 characters and the message at
     * 2000, and picks a fingerprint area. It gathers device state, where every probe that fails
     * becomes null or empty rather than failing the report. It then assembles the report with the
     * last 50 breadcrumbs. The overrides can fix the fingerprint area, leave the stack out of the
     * fingerprint, and replace the time and memory values.
     */
    internal fun buildEvent(
        level: String?,
        source: String,
        category: String?,
        exceptionClass: String?,
        message: String?,
        stacktrace: String?,
        thread: String?,
        tags: Map<String, Any?>,
        extras: Map<String, Any?>,
        overrides: ReportOverrides? = null
    ): PrimeHubErrorReport {
        val safeLevel = sanitizer.normalizeLevel(level)
        val safeSource = source.takeIf { it.isNotBlank() } ?: "app"
        val safeCategory = sanitizer.sanitizeKey(category, 80, "handled_exception")
        val safeStackTrace = sanitizer.sanitizeText(stacktrace, 65536)
        val safeMessage = sanitizer.sanitizeText(message, 2000)
        // The area is the override first, then the screen, route and error_area tags. A value
        // under these keys that is not a String throws ClassCastException.
        val boundedArea = overrides?.fingerprintArea
            ?: tags["screen"] as String? ?: tags["route"] as String? ?: tags["error_area"] as String?
        val fingerprintStack = if (overrides?.omitStackFromFingerprint == true) null else safeStackTrace
        val localFingerprint = fingerprint.computeFingerprint(safeLevel, safeSource, safeCategory, exceptionClass, fingerprintStack, boundedArea)
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // If this call fails, the fields stay zero, and the takeIf checks below turn zero into
        // null.
        runCatching { activityManager?.getMemoryInfo(memoryInfo) }
        val memoryFreeMb = memoryInfo.availMem.takeIf { it > 0L }?.div(1024L * 1024L)
        val memoryTotalMb = memoryInfo.totalMem.takeIf { it > 0L }?.div(1024L * 1024L)
        val storageFreeMb = runCatching {
            context.filesDir.usableSpace / (1024L * 1024L)
        }.getOrNull()
        // This yields a null pair without a connectivity manager, none/false with no active
        // network, and unknown/false without capabilities. Transports are checked in the order
        // wifi, ethernet, cellular, vpn. Online means the INTERNET capability is present.
        val (networkType, isOnline) = run {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return@run null to null
            val network = connectivityManager.activeNetwork ?: return@run "none" to false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return@run "unknown" to false
            val type = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
                else -> "other"
            }
            type to capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        val safeTags = sanitizer.sanitizeMetadata(tags, 14)
        // heap_measured_at marks these values as taken at report time, apart from the death_*
        // values copied from a session. Any failure gives an empty map.
        val heapMetrics = runCatching {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val heapMax = AppUtils.getMaxMemory() / (1024 * 1024)
            val heapUsed = AppUtils.getUsedMemory() / (1024 * 1024)
            buildMap<String, Any?> {
                put("heap_max_mb", heapMax); put("heap_used_mb", heapUsed)
                put("memory_class_mb", am?.memoryClass); put("large_memory_class_mb", am?.largeMemoryClass)
                put("low_ram_device", am?.isLowRamDevice); put("heap_measured_at", "report_time")
                if (AppUtils.memoryClassBytes > 0L) {
                    put("heap_normal_mb", AppUtils.getMemoryLimit() / (1024 * 1024))
                }
            }
        }.getOrNull().orEmpty()
        // Process keys sit on the right of +, so they replace heap keys of the same name.
        val processMetrics = runCatching { ProcessDiagnostics.snapshotMemory().toMap() }.getOrDefault(emptyMap())
        val mergedExtras = heapMetrics + processMetrics

        val reportContext = mergedExtras + mapOf(
            "local_fingerprint" to localFingerprint,
            "build_type" to "release",
            "interface_mode" to runCatching {
                DeviceModeUtils.getDeviceType(context).name.lowercase(Locale.ROOT)
            }.getOrDefault("unknown"),
            "session_id" to (ProcessDiagnostics.monitor?.sessionId ?: sessionId),
            "context" to safeTags
        )
        // The report context is applied again last so caller extras cannot override it.
        val fullExtras = sanitizer.sanitizeMetadata(reportContext + extras + reportContext, 10)
        // A fresh UUID makes every event id unique, even for reports with the same fingerprint.
        val eventId = "${safeCategory}-${UUID.randomUUID()}"
        val profileId = profileManager.getActiveProfileId().takeIf { it.isNotBlank() }
        // Holding the store lock keeps two threads from generating different ids at once. A
        // missing, unreadable or blank install_id.txt gets a new UUID. If writing it fails, that
        // id is used once and a new one is made next time.
        val installId = synchronized(store.lock) {
            store.ensurePendingDir()
            runCatching { File(store.reportsDir, "install_id.txt").readText(Charsets.UTF_8).trim() }.getOrNull()?.takeIf {
                it.isNotBlank()
            } ?: UUID.randomUUID().toString().also { generated ->
                runCatching { File(store.reportsDir, "install_id.txt").writeText(generated, Charsets.UTF_8) }
            }
        }

        return PrimeHubErrorReport(
            localId = eventId,
            severity = safeLevel,
            source = safeSource,
            category = safeCategory,
            profileId = profileId,
            installId = installId,
            exceptionClass = sanitizer.sanitizeText(exceptionClass, 255),
            message = safeMessage,
            stacktrace = safeStackTrace,
            thread = sanitizer.sanitizeText(thread, 120),
            screen = sanitizer.sanitizeText(tags["screen"] as String?, 120),
            route = sanitizer.sanitizeText(tags["route"] as String?, 160),
            mediaType = sanitizer.sanitizeText(tags["media_type"] as String?, 40),
            mediaId = sanitizer.sanitizeText(tags["media_id"] as String?, 120),
            playbackPositionSeconds = (tags["playback_position_seconds"] as String?)?.toLongOrNull(),
            streamHost = (tags["stream_host"] as String?)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    val trimmed = it.trim()
                    val firstSep = trimmed.substringBefore('/')
                    val secondSep = firstSep.substringBefore('?')
                    val host = runCatching { URI(trimmed).host }.getOrNull() ?: secondSep
                    sanitizer.sanitizeText(host.removePrefix("www."), 255)
                },
            providerKey = sanitizer.sanitizeText(tags["provider_key"] as String?, 120),
            deviceType = runCatching { DeviceModeUtils.getDeviceType(context).name.lowercase(Locale.ROOT) }.getOrDefault("unknown"),
            androidSdk = Build.VERSION.SDK_INT,
            manufacturer = sanitizer.sanitizeText(Build.MANUFACTURER, 120),
            model = sanitizer.sanitizeText(Build.MODEL, 160),
            networkType = networkType,
            isOnline = isOnline,
            memoryFreeMb = overrides?.memoryFreeMb ?: memoryFreeMb,
            memoryTotalMb = overrides?.memoryTotalMb ?: memoryTotalMb,
            storageFreeMb = storageFreeMb,
            breadcrumbs = breadcrumbs.snapshot().takeLast(50).map {
                PrimeHubErrorBreadcrumb(
                    occurredAt = it.occurredAt,
                    category = sanitizer.sanitizeKey(it.category, 40, "app"),
                    message = sanitizer.sanitizeText(it.message, 240).orEmpty(),
                    severity = sanitizer.normalizeLevel(it.severity),
                    metadata = sanitizer.sanitizeMetadata(it.metadata, 6)
                )
            },
            metadata = fullExtras,
            occurredAt = overrides?.occurredAtMs?.let { Instant.ofEpochMilli(it).toString() }
                ?: Instant.now().toString()
        )
    }

    /**
     * Unless bypassFilter is set, an exception classified as player noise becomes an info-level
     * filtered_exception event. That event keeps the tags but drops the message, the stack and the
     * caller's extras.
     */
    fun buildExceptionEvent(
        e: Throwable,
        level: String,
        source: String,
        category: String,
        thread: String?,
        tags: Map<String, Any?>,
        bypassFilter: Boolean,
        extras: Map<String, Any?>
    ): PrimeHubErrorReport {
        if (!bypassFilter) {
            if (ExceptionNoiseFilter.classifyPlayerNoise(e, tags) != null) {
                return buildEvent("info", "app", "filtered_exception", e.javaClass.name,
                    "Filtered exception", null, thread, tags, mapOf("filtered" to true))
            }
        }
        return buildEvent(level, source, category, e.javaClass.name,
            sanitizer.sanitizeThrowable(e, 2000), sanitizer.stackTraceToString(e), thread, tags, extras)
    }

    /**
     * The exception class, message and top-frame class are joined with spaces and reduced by
     * categorizeTag. uncaughtException uses the result as the report source.
     */
    internal fun exceptionFingerprint(e: Throwable): String =
        "${e.javaClass.name} ${e.message.orEmpty()} ${e.stackTrace.firstOrNull()?.className.orEmpty()}"
            .let(sanitizer::categorizeTag)

    /**
     * No report is built here. The count is added to a held counter keyed by a fingerprint whose
     * area tag has the contained|source|message form used by reportContainedError.
     */
    fun reportComposeFocusWarning(e: IllegalStateException, count: Int) {
        val message = "Busca de foco do Compose em n\u00f3 desligado"
        // A count of zero or less does nothing.
        if (message.isBlank() || count <= 0) return
        val source = sanitizer.categorizeTag("ui")
        val severity = sanitizer.normalizeLevel("error")
        val category = sanitizer.sanitizeKey("handled_exception", 80, "handled_exception")
        val exceptionClass = e.javaClass.name
        val rawTag = "contained|$source|${message.replace(DIGITS, "#")}"
        val localFingerprint = fingerprint.computeFingerprint(
            severity, source, category, exceptionClass, null, rawTag)
        // The key goes through sanitizeMetadata so it takes the same form as the local_fingerprint
        // stored in report metadata; a null result stops here.
        val key = sanitizer.sanitizeMetadata(mapOf("local_fingerprint" to localFingerprint), 14)["local_fingerprint"] as? String
        val safeKey = key ?: return
        val repStore = store
        synchronized(repStore.lock) {
            if (safeKey.isNotBlank() && count > 0) {
                // If holdReport throws, the count goes to pendingCounts, summed as a Long and
                // capped at 9999. For example, 9990 plus 20 gives 9999.
                runCatching { repStore.holdReport(count, safeKey) }.getOrElse {
                    val current = repStore.pendingCounts[safeKey] ?: 0
                    repStore.pendingCounts[safeKey] = (current.toLong() + count).coerceAtMost(9999L).toInt()
                }
            }
        }
    }

    fun reportContainedError(
        source: String, message: String, extras: HashMap<String, Any?>,
        e: IllegalStateException?, screen: String?, thread: String?, diskWrite: Boolean
    ): Boolean {
        // Returns false for a blank message; otherwise it returns whether the store accepted the
        // report.
        if (message.isBlank()) return false
        val safeSource = sanitizer.categorizeTag(source)
        // The two keys are set before the caller's extras to fix their map position, and again
        // after to fix their values. Extras with report_actionable=false still end up true.
        val enrichedExtras = buildMap<String, Any?> {
            put("report_actionable", true); put("actionability_rule", SCHEMA_VERSION)
            putAll(extras)
            put("report_actionable", true); put("actionability_rule", SCHEMA_VERSION)
        }
        // The fingerprint area becomes contained|<source>|<message with digits as #>, so repeats
        // that differ only in numbers group together, and the error_area tag is
        // contained_<source>.
        val event = buildEvent("error", safeSource, "handled_exception", e?.javaClass?.name,
            message, e?.let(sanitizer::stackTraceToString), thread ?: Thread.currentThread().name,
            screenRouteTags(screen, null) +
                ("error_area" to "contained_$safeSource"), enrichedExtras,
            ReportOverrides("contained|$safeSource|${message.replace(DIGITS, "#")}"))
        // A disk write happens synchronously under store.lock and schedules no upload. Otherwise
        // the report is recorded and an upload is scheduled only when it was accepted, with
        // scheduling errors ignored.
        return if (diskWrite) {
            synchronized(store.lock) { store.writeReport(event, true) }
        } else {
            store.recordReport(event).also { if (it) runCatching { scheduleErrorReport(context) } }
        }
    }

    /**
     * Reports how the previous process ended. It combines the death finding, the exit record and
     * session marker, and the optional native summary and ANR trace into metadata, a stack text
     * and a grouping key. It returns what recordReport returns.
     */
    internal fun captureProcessDeath(death: DeathFinding, native: NativeCrashSummary?, anr: ReadResult?): Boolean {
        val now = System.currentTimeMillis()
        val deathKind = death.deathKind
        val isNative = deathKind == "native_crash"; val exitRecord = death.record; val session = death.session
        // The native summary's signal wins. Otherwise a native death with a positive exit status
        // uses that status, so status 11 with no summary gives 11.
        val resolvedSignal = native?.signal
            ?: if (exitRecord != null && isNative && exitRecord.status > 0) exitRecord.status else null
        val signalName = sanitizer.sanitizeText(native?.signalName, 16)
        val abortMessage = sanitizer.sanitizeText(native?.abortMessage, 300)
        val nativeThread = sanitizer.sanitizeText(native?.threadName, 40)
        // Up to 8 frames are kept, each cut to 160 characters; frames that clean to null are
        // dropped.
        val topFrames = (native?.frames.orEmpty()).mapNotNull { sanitizer.sanitizeText(it, 160) }.take(8)
        val tombstoneText = sanitizer.sanitizeText(native?.textTrace, 8000)
        val metadata = buildMap<String, Any?> {
            put("death_kind", deathKind); put("actionability_rule", SCHEMA_VERSION)
            // A death marked bootChanged is flagged as not actionable.
            put("process_death_actionable", !death.bootChanged)
            put("process_death_actionability_reason", death.rule)
            put("current_session_id", ProcessDiagnostics.monitor?.sessionId ?: sessionId)
            if (death.source == "process_death_replay") {
                put("replay_reason", if (session?.isForeground == true) "previous_foreground_session_without_clean_background" else "system_exit_record")
            }
            if (death.source == "unexpected_exit") { put("death_boot_changed", death.bootChanged); if (!death.bootChanged) put("report_actionable", true) }
            death.probableCause?.let { put("probable_cause", it) }
            // Exit reason codes become names, and any code not listed maps to UNKNOWN.
            exitRecord?.let {
                putAll(mapOf(
                    "android_exit_reason" to when (it.reason) {
                        ApplicationExitInfo.REASON_ANR -> "ANR"; ApplicationExitInfo.REASON_CRASH -> "CRASH"
                        ApplicationExitInfo.REASON_CRASH_NATIVE -> "CRASH_NATIVE"; ApplicationExitInfo.REASON_DEPENDENCY_DIED -> "DEPENDENCY_DIED"
                        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE -> "EXCESSIVE_RESOURCE_USAGE"
                        ApplicationExitInfo.REASON_EXIT_SELF -> "EXIT_SELF"; ApplicationExitInfo.REASON_FREEZER -> "FREEZER"
                        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE -> "INITIALIZATION_FAILURE"
                        ApplicationExitInfo.REASON_LOW_MEMORY -> "LOW_MEMORY"; ApplicationExitInfo.REASON_OTHER -> "OTHER"
                        ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> "PACKAGE_STATE_CHANGE"
                        ApplicationExitInfo.REASON_PACKAGE_UPDATED -> "PACKAGE_UPDATED"; ApplicationExitInfo.REASON_PERMISSION_CHANGE -> "PERMISSION_CHANGE"
                        ApplicationExitInfo.REASON_SIGNALED -> "SIGNALED"; ApplicationExitInfo.REASON_USER_REQUESTED -> "USER_REQUESTED"
                        ApplicationExitInfo.REASON_USER_STOPPED -> "USER_STOPPED"; else -> "UNKNOWN"
                    },
                    "android_exit_reason_code" to it.reason, "android_exit_status" to it.status,
                    "android_exit_importance" to it.importance, "android_exit_pss_kb" to it.pssKb,
                    "android_exit_rss_kb" to it.rssKb, "android_exit_timestamp_ms" to it.timestampMs,
                    "android_exit_pid" to it.pid, "android_exit_description" to it.description
                ))
            }
            // Timestamps of zero or less count as absent, and both derived spans are clamped at
            // zero. With started=1000, heartbeat=61000 and now=70000, the age is 9000 and the
            // duration 60000.
            session?.let { info ->
                val previousStartedAt = info.startedAtMs.takeIf { it > 0L }
                val previousHeartbeatAt = info.lastAliveAtMs.takeIf { it > 0L }
                putAll(mapOf(
                    "previous_started_at_ms" to previousStartedAt,
                    "previous_heartbeat_at_ms" to previousHeartbeatAt,
                    "previous_heartbeat_age_ms" to previousHeartbeatAt?.let { (now - it).coerceAtLeast(0L) },
                    "previous_session_duration_ms" to previousStartedAt?.let { started ->
                        previousHeartbeatAt?.let { heartbeat -> (heartbeat - started).coerceAtLeast(0L) }
                    },
                    "previous_process_id" to info.processId, "previous_marker_schema_version" to info.schemaVersion,
                    "previous_fatal_recorded" to info.fatalRecorded
                ))
                info.screen?.let { put("death_screen", it) }; info.activity?.let { put("death_activity", it) }
                info.playerKind?.let { put("death_player_kind", it) }; info.playerVideo?.let { put("death_player_video", it) }
                info.playerCodec?.let { put("death_player_codec", it) }; info.playerDecoder?.let { put("death_player_decoder", it) }
                info.playerHdr?.let { put("death_player_hdr", it) }; info.seekThumbs?.let { put("death_seek_thumbs", it) }
                info.memoryFreeMb?.let { put("death_memory_free_mb", it) }; info.memoryTotalMb?.let { put("death_memory_total_mb", it) }
                info.processRssMb?.let { put("death_process_rss_mb", it) }; info.nativeHeapMb?.let { put("death_native_heap_mb", it) }
                info.javaHeapMb?.let { put("death_java_heap_mb", it) }; info.javaHeapMaxMb?.let { put("death_java_heap_max_mb", it) }
                info.javaHeapNormalMb?.let { put("death_java_heap_normal_mb", it) }; info.vmSizeMb?.let { put("death_vm_size_mb", it) }
                info.fdCount?.let { put("death_fd_count", it) }; info.memoryDetail?.let { put("death_memory_detail", it) }
                info.prefsSizes?.let { put("death_prefs_sizes", it) }
                info.lowMemoryFlag?.let { put("death_low_memory_flag", it) }
                info.trimLevel?.let { put("death_trim_level", it) }; info.trimAgeS?.let { put("death_trim_age_s", it) }
                // The stall length appears as stall_ms and as main_thread_stall_ms, and its time
                // as an ISO instant when positive.
                info.stallMs?.let { stallMs ->
                    putAll(anrTags(stallMs, info.stallMainThreadState, info.stallMainThreadCpuMs, info.stallAnrDeclared))
                    put("main_thread_stall_ms", stallMs)
                    info.stallAtMs?.takeIf { it > 0 }?.let { put("main_thread_stall_at", Instant.ofEpochMilli(it).toString()) }
                }
            }
            resolvedSignal?.let { put("native_signal", it) }
            abortMessage?.let { put("native_abort_message", it) }
            nativeThread?.let { put("native_thread", it) }
            if (topFrames.isNotEmpty()) put("native_top_frames", topFrames)
            anr?.let { put("anr_trace", it.status); put("anr_trace_bytes", it.bytesRead) }
            if (death.source == "main_thread_stall") {
                put("report_actionable", true); put("main_thread_stall_recovered", false)
                session?.stallMs?.let { put("stalled_ms", it) }
            }
        }
        // An ANR trace takes the trace text. A native death with any detail gets a built text such
        // as "Falha nativa (sinal 11) na thread X: frame0", followed by the abort line, every
        // frame and the tombstone. Anything else has no stack.
        val stacktrace = when {
            death.trace == EditorialEntry.ANR -> anr?.stacktrace
            isNative && (nativeThread != null || abortMessage != null || topFrames.isNotEmpty() || tombstoneText != null) -> buildString {
                append("Falha nativa")
                val sigLabel = signalName ?: resolvedSignal?.let { "sinal " + it }
                sigLabel?.let { append(" ($it)") }
                nativeThread?.let { append(" na thread $it") }
                topFrames.firstOrNull()?.let { append(": $it") }
                abortMessage?.let { append("\nAbort: $it") }
                topFrames.forEach { append("\n  at $it") }
                tombstoneText?.let { append("\n\nRastro do sistema (thread principal):\n$it") }
            }
            else -> null
        }
        // The native thread wins, then main for stalls, then process.
        val threadName = nativeThread ?: if (death.source == "main_thread_stall") "main" else "process"
        // These keys group reports. Native crashes use kind|signal|thread|first frame, and when
        // there are no frames they use the abort message's first line with digits as '#'; the '#'
        // step applies only to that branch. java_crash, anr, init_failure and
        // excessive_resource_usage group by kind alone. Other kinds add cause, boot, screen,
        // activity and player.
        val eventKey = when (deathKind) {
            "native_crash" -> listOf(deathKind, resolvedSignal?.toString().orEmpty(),
                nativeThread.orEmpty(), topFrames.firstOrNull()
                    ?: abortMessage?.lineSequence()?.firstOrNull().orEmpty().replace(DIGITS, "#"))
                .joinToString("|")
            "java_crash", "anr", "init_failure", "excessive_resource_usage" -> deathKind
            else -> listOf(death.deathKind, death.probableCause.orEmpty(),
                if (death.bootChanged) "boot" else "", session?.screen.orEmpty(), session?.activity.orEmpty(),
                session?.playerKind.orEmpty()).joinToString("|")
        }
        // When an exit record exists, its timestamp is used even if it is invalid, and then the
        // result is null rather than falling back to the session heartbeat.
        val occurredAtMs = (if (exitRecord != null) exitRecord.timestampMs else session?.lastAliveAtMs)?.takeIf { it > 0L }
        // The session's memory values replace current ones, because the report describes the
        // process that died.
        return store.recordReport(buildEvent(death.severity, "app", death.source, null, death.message, stacktrace, threadName,
            screenRouteTags(session?.screen, session?.playerKind), metadata,
            ReportOverrides(eventKey, deathKind != "anr",
                occurredAtMs,
                session?.memoryFreeMb, session?.memoryTotalMb)))
    }

    /**
     * The first fatal claims the gate and writes its report synchronously. Fatals that arrive
     * while state is 1 wait up to two seconds in total, since awaitNanos returns the time left. If
     * the wait times out, or state is already 2, the caller is not primary. Such a caller only
     * records a follow-up when state is 2.
     */
    fun uncaughtException(thread: Thread, e: Throwable) {
        val lock = flushState.lock as ReentrantLock
        var primary = false
        lock.lock()
        try {
            var remaining = TimeUnit.MILLISECONDS.toNanos(2000L)
            // Wait up to two seconds for a fatal report that is still being written.
            while (true) {
                val state = flushState.state
                if (state != 1) {
                    if (state != 2) {
                        flushState.state = 1
                        primary = true
                    }
                    break
                }
                if (remaining <= 0L) break
                try {
                    remaining = (flushState.condition as Condition).awaitNanos(remaining)
                } catch (interrupted: InterruptedException) {
                    // The interrupt flag is restored so callers further up still see it.
                    Thread.currentThread().interrupt()
                    break
                }
            }
        } finally {
            lock.unlock()
        }
        if (primary) {
            // This stays null unless the disk write succeeds, so release gets no id for a failed
            // write.
            var eventId: String? = null
            try {
                // unwrapFatal splits the throwable into the exception to report and an optional
                // wrapper.
                val monitor = ProcessDiagnostics.monitor; val info = SessionSnapshotJson.unwrapFatal(e)
                val exception = info.first; val wrapper = info.second
                val extras = buildMap<String, Any?> {
                    putAll(currentScopeTags())
                    if (wrapper != null) {
                        put("fatal_wrapped_kind", "coroutines_internal_error")
                        put("fatal_wrapped_by", wrapper.javaClass.name)
                        put("fatal_wrapper_message", sanitizer.sanitizeThrowable(wrapper, 300))
                    }
                }
                // bypassFilter is true, so a fatal is never turned into a filtered event.
                val report = buildExceptionEvent(exception, "fatal", exceptionFingerprint(exception), "uncaught_exception", thread.name, mapOf(
                    "session_id" to (ProcessDiagnostics.monitor?.sessionId ?: sessionId)), true, extras)
                if (synchronized(store.lock) { store.writeReport(report, false) }) eventId = report.localId
                monitor?.recordFatalClass(exception.javaClass.name)
                // From API 30 the pid is appended to fatal_pids.txt. The file is deleted first
                // once it passes 4096 bytes, so it starts over, and every error is ignored.
                fun markFatalAnrPid() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
                    runCatching {
                        val dir = File(context.filesDir, "primehub_error_reports")
                        if (!dir.exists()) dir.mkdirs()
                        val file = File(dir, "fatal_pids.txt")
                        if (file.length() > 4096) file.delete(); file.appendText("${android.os.Process.myPid()}\n")
                    }
                }
                markFatalAnrPid()
            } finally {
                // Release runs in finally, so waiting fatals wake even when building or writing
                // the report throws.
                flushState.release(eventId)
            }
            return
        }
        // Another fatal is already recorded: attach this one to it as a follow-up (at most three).
        runCatching {
            var mergedId: String? = null
            // The count is checked and the target id taken under the lock, so at most three
            // follow-ups can be attached; the store call runs outside the lock.
            lock.withLock {
                if (flushState.state == 2 && flushState.followupCount < 3) {
                    flushState.followupCount++; mergedId = flushState.eventId
                }
            }
            mergedId?.let {
                store.recordFatalFollowup(it,
                    SessionSnapshotJson.unwrapFatal(e).let { info ->
                        info.first.javaClass.name +
                            (info.second?.let { wrapper -> " via ${wrapper.javaClass.name}" }.orEmpty())
                    })
            }
        }
    }

    /**
     * Returns null without an ActivityManager or when the query throws. It returns false when
     * there is no error list or no NOT_RESPONDING entry for this pid.
     */
    fun hasAnrInProcess(): Boolean? {
        val pid = android.os.Process.myPid()
        return runCatching {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return@runCatching null
            am.processesInErrorState?.any { it.pid == pid && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING } ?: false
        }.getOrNull()
    }

    /** The periodic resources breadcrumb of [CrashReporter2]'s sample loop (see the companion's form). */
    fun maybeRecordProcessResources(now: Long) = maybeRecordProcessResources(this, now)

    /**
     * Stores an error handed to the app's ErrorReporter (CrashReporter2.logError) with the tags
     * logged for it: error_severity picks the level (error when absent), error_source or else
     * error_area the source, and report_actionable goes into the extras as a boolean. Player
     * noise is kept as a filtered_exception (buildExceptionEvent). An accepted report schedules
     * an upload, as reportContainedError does. The thread that failed is not known here.
     */
    fun captureError(t: Throwable, tags: Map<String, String>): Boolean {
        val source = sanitizer.categorizeTag(tags["error_source"] ?: tags["error_area"])
        val extras = buildMap<String, Any?> {
            putAll(currentScopeTags())
            // toBoolean is true only for "true", ignoring case; any other text stores false.
            tags["report_actionable"]?.let { put("report_actionable", it.toBoolean()) }
        }
        val report = buildExceptionEvent(t, tags["error_severity"] ?: "error", source, "handled_exception",
            null, tags, false, extras)
        return store.recordReport(report).also { if (it) runCatching { scheduleErrorReport(context) } }
    }

    /**
     * The main thread recovered from a stall of [stallMs] (the stall watchdog's recovery side,
     * EvidenceCallback): a breadcrumb, and a rate-limited report when the system declared an ANR
     * (StallRecoveryTask).
     */
    fun recordStallRecovery(evidence: StallEvidence, stallMs: Long) {
        StallRecoveryTask(evidence, this, stallMs).run()
    }

    /**
     * Uploads the reports already waiting in the store (CrashReporter2.onAppForegrounded with an
     * immediate upload, errorreport.PendingReportUpload). The upload itself is
     * PrimeHubErrorReportWorker's, through ReportUploader and the signed-in session: the counts
     * held back by dedupe are carried onto their pending files first, and the worker is asked to
     * run at once when anything is pending.
     */
    fun uploadReports() {
        // Held counts are flushed and pending reports checked under one lock, so the check sees
        // the counts just carried onto pending files.
        val pending = synchronized(store.lock) {
            store.flushHeldCounts()
            store.hasPendingReports()
        }
        if (pending) scheduleErrorReport(context)
    }
}
