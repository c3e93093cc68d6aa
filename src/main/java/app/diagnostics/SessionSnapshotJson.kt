/*
 * Gathers crash-reporting helpers: rebuilding an EndedSession from a stored JSON line, turning a
 * Linux /proc stat line into a MainThreadSample, peeling coroutine wrapper Errors off a throwable,
 * converting maps to JSON, and persisting a launch marker. recordLaunch collects version code,
 * update time, pid, boot count and both clocks into a PackageReplacedMark and passes it to
 * writeReport, which writes through a temporary file. parseSession relies on the opt*OrNull
 * extensions and parseIsoTimestamp, so absent, null or blank fields become null or defaults
 * instead of throwing.
 */
package app.diagnostics

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import java.io.File
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

object SessionSnapshotJson {
    // An app/startup AppServiceProvider (a () -> Any?); that holder is not in the build.
    @JvmStatic @Volatile var reporter: (() -> Any?)? = null

    // A data/repository DispatchingFunction2 (a two-argument function); not in the build.
    @JvmStatic @Volatile var repository: ((Any?, Any?) -> Any?)? = null

    @JvmStatic @Volatile var lock: Any? = null

    /**
     * Fallback for unreadable stat lines and failing samplers; its cpuMs of -1 means unknown, so
     * StallMonitor computes no CPU delta from it.
     */
    @JvmField
    val defaultSample = MainThreadSample(-1L, "unknown")

    /**
     * Peels at most three layers of Errors whose simple class name is CoroutinesInternalError or
     * whose message starts, case-sensitively, with "Fatal exception in coroutines machinery".
     * Returns the innermost throwable reached and the outermost wrapper peeled, or null when none
     * was. Example: such an Error caused by an IllegalStateException gives (the
     * IllegalStateException, the Error), while a plain exception gives (itself, null).
     */
    @JvmStatic
    fun unwrapFatal(throwable: Throwable): Pair<Throwable, Throwable?> {
        var currentThrowable: Throwable = throwable
        var unwrappedThrowable: Throwable? = null
        var depth = 0

        while (depth < 3 && currentThrowable is Error) {
            val currentClassName = currentThrowable.javaClass.name
            val currentClassSimpleName = currentClassName.substringAfterLast('.')
            val isKnownWrapper =
                    currentClassSimpleName == "CoroutinesInternalError" ||
                            currentThrowable.message?.startsWith(
                                    "Fatal exception in coroutines machinery",
                                    false
                            ) == true

            if (!isKnownWrapper) break

            // A wrapper with no cause, or with itself as cause, stops the walk and is returned as
            // the result; a lone such wrapper gives (wrapper, null).
            val cause = currentThrowable.cause ?: break
            if (cause === currentThrowable) break

            if (unwrappedThrowable == null) {
                unwrappedThrowable = currentThrowable
            }

            currentThrowable = cause
            depth++
        }

        return Pair(currentThrowable, unwrappedThrowable)
    }

    /**
     * Rebuilds an EndedSession from one stored session line. Each millisecond field wins over its
     * ISO-8601 text fallback, and reportNow, the estimated end, is the later of the last heartbeat
     * and nowMs clamped at 0.
     */
    @JvmStatic
    fun parseSession(line: JSONObject, nowMs: Long): EndedSession {
        val schemaVersion = line.optInt("schema_version", 0)
        val sessionId = line.optString("session_id")
        val state = line.optString("state").takeUnless { it.isBlank() }
        val foreground = line.optBoolean("foreground", false)

        val trimMs = line.optLong("trim_elapsed_ms", 0L)
        // A zero or negative heartbeat_ms falls back to heartbeat_at, and an unparseable one to 0.
        val hbMs = line.optLong("heartbeat_ms", 0L).takeIf { it > 0L }
        val heartbeatMs =
                hbMs
                        ?: parseIsoTimestamp(line.optString("heartbeat_at"))
                                ?: 0L

        // Example: heartbeat 1,000,000 and nowMs 1,060,000 give 1,060,000; a nowMs behind the
        // heartbeat, or a negative one, leaves the heartbeat.
        val reportNow = Math.max(heartbeatMs, nowMs.coerceAtLeast(0L))

        val startMs = line.optLong("started_ms", 0L).takeIf { it > 0L }
        val startedMs =
                startMs
                        ?: parseIsoTimestamp(line.optString("started_at"))
                                ?: 0L

        val hbElapsed = line.optLong("heartbeat_elapsed_ms", 0L)
        val aliveDelta = 0L.coerceAtLeast(reportNow - heartbeatMs)
        // elapsed extends the stored elapsed time by the wall time since the last heartbeat:
        // heartbeat_elapsed_ms 50,000 plus a 60,000 gap gives 110,000.
        var elapsed = hbElapsed + aliveDelta

        var trimAt: Long? = null
        // trimAt is whole seconds from the trim to the estimated end, clamped at 0. It needs a
        // trim_level key, a positive trim_elapsed_ms and a positive heartbeat elapsed time.
        // Example: elapsed 110,000 and trim at 20,000 give 90.
        if (line.has("trim_level") && trimMs > 0L) {
            if (hbElapsed > 0L) {
                trimAt = 0L.coerceAtLeast((elapsed - trimMs) / 1000L)
            }
        }

        val appVersionCode = line.optIntOrNull("app_version_code")
        val processId = line.optIntOrNull("process_id")
        val bootCount = line.optInt("boot_count", -1)
        val bootAtWallMs = line.optLong("boot_at_ms", 0L)
        val sessionStartElapsedMs = line.optLong("started_elapsed_ms", 0L).coerceAtLeast(0L)
        val fatalRecordedAtBoot = line.optBoolean("fatal_recorded", false)
        val screen = line.optStringOrNull("screen")
        // With no stored activity, a true playback_active yields "playing".
        val activity =
                line.optStringOrNull("activity")
                        ?: if (line.optBoolean("playback_active", false)) "playing" else null
        val playerKind = line.optStringOrNull("player_kind")
        val playerVideo = line.optStringOrNull("player_video")
        val playerCodec = line.optStringOrNull("player_codec")
        val playerDecoder = line.optStringOrNull("player_decoder")
        val playerHdr = line.optBooleanOrNull("player_hdr")
        val playerSeekThumbs = line.optBooleanOrNull("seek_thumbs")
        val memFreeMb = line.optLongOrNull("mem_free_mb")
        val memTotalMb = line.optLongOrNull("mem_total_mb")
        val memLowRam = line.optBooleanOrNull("mem_low")
        // Negative resource figures mean unavailable and become null.
        val procRssMb = line.optLongOrNull("proc_rss_mb")?.takeIf { it >= 0L }
        val procNativeHeapMb = line.optLongOrNull("proc_native_heap_mb")?.takeIf { it >= 0L }
        val procJavaHeapMb = line.optLongOrNull("proc_java_heap_mb")?.takeIf { it >= 0L }
        val procJavaHeapMaxMb = line.optLongOrNull("proc_java_heap_max_mb")?.takeIf { it >= 0L }
        val procJavaHeapNormalMb = line.optLongOrNull("proc_java_heap_normal_mb")?.takeIf { it >= 0L }
        val procVmSizeMb = line.optLongOrNull("proc_vm_size_mb")?.takeIf { it >= 0L }
        val procFdCount = line.optIntOrNull("proc_fd_count")?.takeIf { it >= 0 }
        val procMemDetail = line.optStringOrNull("proc_mem_detail")?.take(200)
        val prefsSizes = line.optStringOrNull("prefs_sizes")?.take(240)
        val trimLevel = line.optIntOrNull("trim_level")
        val stallMs = line.optLongOrNull("stall_ms")
        val stallAtMs = line.optLongOrNull("stall_at_ms")
        val stallMainThreadState = line.optStringOrNull("stall_main_state")
        val stallMainThreadCpuMs = line.optLongOrNull("stall_main_cpu_ms")?.takeIf { it >= 0L }
        val stallAnrMarkerDeclared = line.optBooleanOrNull("stall_anr_declared")

        // Arguments are positional and must follow EndedSession's constructor order. elapsed is
        // passed as 0 when heartbeat_elapsed_ms is absent or 0, so a wall-clock gap alone is never
        // reported.
        return EndedSession(
                sessionId,
                schemaVersion,
                state,
                foreground,
                appVersionCode,
                processId,
                bootCount,
                bootAtWallMs,
                startedMs,
                reportNow,
                sessionStartElapsedMs,
                if (hbElapsed > 0L) elapsed else 0L,
                fatalRecordedAtBoot,
                screen,
                activity,
                playerKind,
                playerVideo,
                playerCodec,
                playerDecoder,
                playerHdr,
                playerSeekThumbs,
                memFreeMb,
                memTotalMb,
                memLowRam,
                procRssMb,
                procNativeHeapMb,
                procJavaHeapMb,
                procJavaHeapMaxMb,
                procJavaHeapNormalMb,
                procVmSizeMb,
                procFdCount,
                procMemDetail,
                prefsSizes,
                trimLevel,
                trimAt,
                stallMs,
                stallAtMs,
                stallMainThreadState,
                stallMainThreadCpuMs,
                stallAnrMarkerDeclared
        )
    }

    /**
     * Fields are counted from after the first ')' that closes the command name. fields[0] is the
     * state letter, and fields[11] and fields[12] are user and system CPU ticks. Only R, S and D
     * get names; other letters map to unknown. A line without ')', or with nothing after it,
     * returns defaultSample.
     */
    @JvmStatic
    fun parseProcStat(clockTicksPerSecond: Long, statLine: String): MainThreadSample {
        val commEnd = statLine.indexOf(')')
        if (commEnd >= 0 && commEnd + 2 <= statLine.length) {
            val fields =
                    statLine.substring(commEnd + 1).trim().split(' ').filter { it.isNotEmpty() }
            if (fields.isNotEmpty()) {
                val state =
                        when (fields[0]) {
                            "R" -> "running"
                            "S" -> "sleeping"
                            "D" -> "disk_wait"
                            else -> "unknown"
                        }
                // A non-positive tick rate falls back to 100 per second, which also keeps the
                // divisor nonzero.
                val tickz = if (clockTicksPerSecond > 0L) clockTicksPerSecond else 100L
                // -1 marks the CPU time as unavailable.
                var cpuMs = -1L
                val utimeTicks = fields.getOrNull(11)?.toLongOrNull()
                val stimeTicks = fields.getOrNull(12)?.toLongOrNull()
                if (utimeTicks != null && stimeTicks != null && utimeTicks >= 0L && stimeTicks >= 0L) {
                    // Example: 150 user and 50 system ticks at 100 per second give (200 × 1000) /
                    // 100 = 2,000 ms.
                    cpuMs = ((utimeTicks + stimeTicks) * 1000L) / tickz
                }
                return MainThreadSample(cpuMs, state)
            }
        }
        return defaultSample
    }

    /**
     * Records this launch as a PackageReplacedMark in package_replaced.json under filesDir. Every
     * step that can fail is wrapped, so the call never throws and a missing piece falls back to a
     * default.
     */
    @JvmStatic
    fun recordLaunch(context: Context) {
        try {
            val lastTimeMs = System.currentTimeMillis()
            val bootRealtimeMs = SystemClock.elapsedRealtime()
            var installedPackageInfo: PackageInfo? = null

            try {
                installedPackageInfo =
                        if (Build.VERSION.SDK_INT >= 33) {
                            context.packageManager.getPackageInfo(
                                    context.packageName,
                                    PackageManager.PackageInfoFlags.of(0L)
                            )
                        } else {
                            @Suppress("DEPRECATION")
                            context.packageManager.getPackageInfo(
                                    context.packageName,
                                    0
                            )
                        }
            } catch (_: Throwable) {}

            val packageInfo = installedPackageInfo
            val appVersionCode =
                    if (packageInfo != null) {
                        val longVersionCode =
                                if (Build.VERSION.SDK_INT >= 28) {
                                    // The long version code is narrowed to Int, dropping its upper
                                    // 32 bits.
                                    packageInfo.longVersionCode.toInt()
                                } else {
                                    @Suppress("DEPRECATION")
                                    packageInfo.versionCode
                                }

                        // Without package info, or with a version code of 0 or less, 809 is used.
                        if (longVersionCode > 0) longVersionCode else 809
                    } else {
                        809
                    }

            val lastUpdateCaptureTimeMs = packageInfo?.lastUpdateTime ?: 0L
            val processIdBeforeUpgrade = Process.myPid()
            var bootCountBeforeUpgrade = -1

            // Settings.Global.BOOT_COUNT exists from API 24; below it, or on failure, the boot
            // count stays -1.
            if (Build.VERSION.SDK_INT >= 24) {
                try {
                    bootCountBeforeUpgrade =
                            Settings.Global.getInt(
                                    context.contentResolver,
                                    Settings.Global.BOOT_COUNT,
                                    -1
                            )
                } catch (_: Throwable) {}
            }

            val packageReplacedMark =
                    PackageReplacedMark(
                            appVersionCode,
                            lastTimeMs,
                            lastUpdateCaptureTimeMs,
                            processIdBeforeUpgrade,
                            bootCountBeforeUpgrade,
                            bootRealtimeMs
                    )

            val reportDir = File(context.applicationContext.filesDir, "primehub_error_reports")
            writeReport(reportDir, packageReplacedMark)
        } catch (_: Throwable) {}
    }

    @JvmStatic
    fun Map<String, *>.toJsonObject(): JSONObject {
        val json = JSONObject()
        for ((key, value) in this) {
            when {
                value == null -> json.put(key, JSONObject.NULL)
                value is JSONObject || value is JSONArray || value is String ||
                        value is Number || value is Boolean -> json.put(key, value)
                value is Map<*, *> ->
                        json.put(key, value.entries.associate { it.key.toString() to it.value }.toJsonObject())
                value is Iterable<*> -> {
                    val array = JSONArray()
                    for (item in value) {
                        // Array items are not converted like map values; only null is replaced
                        // with JSONObject.NULL.
                        array.put(item ?: JSONObject.NULL)
                    }
                    json.put(key, array)
                }
                else -> json.put(key, value.toString())
            }
        }
        return json
    }

    @JvmStatic
    fun parseIsoTimestamp(timestamp: String?): Long? {
        if (timestamp == null || timestamp.isBlank() || timestamp == "null") return null

        return try {
            Instant.parse(timestamp).toEpochMilli()
        } catch (_: Throwable) {
            null
        }
    }

    @JvmStatic
    fun JSONObject.optBooleanOrNull(key: String): Boolean? {
        return if (has(key) && !isNull(key)) optBoolean(key) else null
    }

    @JvmStatic
    fun JSONObject.optIntOrNull(key: String): Int? {
        return if (has(key) && !isNull(key)) optInt(key) else null
    }

    @JvmStatic
    fun JSONObject.optLongOrNull(key: String): Long? {
        return if (has(key) && !isNull(key)) optLong(key) else null
    }

    @JvmStatic
    fun JSONObject.optStringOrNull(key: String): String? {
        return optString(key).takeUnless { it.isBlank() || it == "null" }
    }

    /**
     * Writes to a .tmp file and renames it over package_replaced.json, so the target is replaced
     * whole. If the rename fails, the temp file is copied over the target and deleted. Any failure
     * is swallowed, including a directory that cannot be made.
     */
    @JvmStatic
    fun writeReport(dir: File, replacedMark: PackageReplacedMark) {
        try {
            if (!dir.exists()) dir.mkdirs()
            val target = File(dir, "package_replaced.json")
            val tmpFile = File(dir, "package_replaced.json.tmp")
            val json = replacedMark.toJson().toString()

            tmpFile.writeText(json)
            if (!tmpFile.renameTo(target)) {
                tmpFile.copyTo(target, true)
                tmpFile.delete()
            }
        } catch (_: Throwable) {}
    }
}
