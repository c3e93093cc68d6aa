/*
 * Maps a single value to a result, with the integer kind chosen at construction selecting the
 * conversion. The conversions read fields for sort keys, parse seasonal config JSON with a
 * fallback default, format bytes as hex, and strip leading zeros. Others build labels for busy
 * threads, redact host names, and start a watchdog thread. Kind 22 builds a kind-23 mapper to
 * redact each host match in a thread name. Any kind not listed falls to the last branch, which
 * expects a MatchResult, and an input of the wrong type fails its cast.
 */
package app.seasonal

import app.config.seasonalConfigFrom
import app.diagnostics.AnrReport
import app.diagnostics.BusyThread
import app.diagnostics.EndedSession
import app.diagnostics.ErrorSanitizer
import app.epg.ChannelIndex2
import app.epg.ContentEntry
import app.epg.EpgSource
import app.sync2.PendingCheckpoint
import app.sync3.RealtimeEvent
import org.json.JSONObject

class ValueMapper(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> (value as SeasonalItem).primaryKey
            1 -> (value as SeasonalItem).secondaryKey
            2 -> {
                val json = value as String?
                if (json != null && !json.isBlank()) {
                    // Null, blank or unparsable JSON yields SeasonalConfig.DEFAULT instead of
                    // throwing.
                    runCatching { seasonalConfigFrom(JSONObject(json)) }
                        .getOrDefault(SeasonalConfig.DEFAULT)
                } else {
                    SeasonalConfig.DEFAULT
                }
            }
            3 -> (value as Map.Entry<*, *>).value as Comparable<*>
            4 -> {
                val entry = value as Map.Entry<*, *>
                "${entry.key}: ${entry.value}"
            }
            5 -> (value as ChannelIndex2).key
            6 -> {
                val word = value as String
                // Only all-digit words lose their leading zeros
                for (i in 0 until word.length) {
                    if (!Character.isDigit(word[i])) {
                        return word
                    }
                }
                // For example, "007" becomes "7", and "000" or an empty string becomes "0". A word
                // such as "0a1" is returned unchanged by the loop above.
                var trimmed = word.trimStart('0')
                if (trimmed.length == 0) {
                    trimmed = "0"
                }
                trimmed
            }
            // Gives two lowercase hex digits per byte.
            7 -> String.format("%02x", value as Byte)
            8 -> (value as IndexedValue<*>).index
            9 -> String.format("%02x", value as Byte)
            10 -> String.format("%02x", value as Byte)
            11 -> String.format("%02x", value as Byte)
            12 -> (value as ContentEntry).title
            13 -> (value as EpgSource).name
            14 -> "/" + (value as String)
            15 -> {
                val event = value as RealtimeEvent
                var result: Pair<String, Long>? = null
                val label = event.label
                if (label != null) {
                    val trimmed = label.trim().toString()
                    if (!trimmed.isBlank()) {
                        val timestamp = event.timestamp ?: 0L
                        // Returns null when the label is missing or blank. A null or negative
                        // timestamp becomes 0.
                        result = Pair(trimmed, timestamp.coerceAtLeast(0L))
                    }
                }
                result
            }
            16 -> String.format("%02x", (value as Byte).toInt() and 0xff)
            17 -> (value as PendingCheckpoint).position
            18 -> (value as PendingCheckpoint).timestamp
            19 -> (value as PendingCheckpoint).id
            20 -> {
                val section = value as String
                val order = AnrReport.SECTION_ORDER
                val index = order.indexOf(section)
                // Sections not in SECTION_ORDER get order.size, so they sort after every known
                // section.
                if (index < 0) order.size else index
            }
            21 -> value as String
            22 -> {
                val thread = value as BusyThread
                val name = thread.name
                var label = "OkHttp"
                // Names starting with "OkHttp", in any case, collapse to that label. Other names
                // have URLs and hosts replaced and are cut to 40 characters.
                if (!name.startsWith("OkHttp", true)) {
                    val withoutUrls = ErrorSanitizer.URL_PATTERN.replace(name, "[url]")
                    val hostRedactor = ValueMapper(23)
                    label = ErrorSanitizer.HOST_PATTERN
                        .replace(withoutUrls) { hostRedactor(it) as CharSequence }
                        .take(40)
                }
                val nanosPerMilli = 1000000L
                // Integer division truncates, so 1,999,999 ns is reported as 1 ms.
                val cpuMillis = thread.cpuTimeNanos / nanosPerMilli
                val wallMillis = thread.wallTimeNanos / nanosPerMilli
                label + " " + thread.state + " " + cpuMillis + "ms/" + wallMillis + "ms"
            }
            23 -> {
                val match = value as MatchResult
                val text = match.value
                // An IP match is always replaced with the placeholder. The checks below run in
                // order: a match with an empty label is kept, a redacted top-level domain is
                // replaced, a safe-host prefix is kept, and a match with a port or three or more
                // labels is replaced.
                if (!ErrorSanitizer.IP_PATTERN.matches(text)) {
                    val host = text.substringBefore(':', text)
                    val hasPort = text.contains(':')
                    val labels = host.split('.')
                    if (labels.size >= 2) {
                        if (labels.any { it.length == 0 }) {
                            return match.value
                        }
                        if (ErrorSanitizer.REDACTED_TLDS.contains(labels.last())) {
                            return "[servidor]"
                        }
                        if (ErrorSanitizer.SAFE_HOSTS.any { host.startsWith(it, true) }) {
                            return match.value
                        }
                        if (hasPort || labels.size >= 3) {
                            return "[servidor]"
                        }
                    }
                    // Single-label names, and two-label names with no port that pass the checks
                    // above, are kept. "host:8080" has one label and is kept, while "a.b.c" is
                    // replaced.
                    match.value
                } else {
                    "[servidor]"
                }
            }
            24 -> (value as EndedSession).reason
            25 -> (value as EndedSession).screen
            26 -> (value as EndedSession).startedAt
            27 -> (value as EndedSession).endedAt
            28 -> {
                val body = value as Runnable
                val thread = Thread(body, "AppMainWatchdog")
                // As a daemon, the watchdog does not keep the JVM alive on its own. The mapper
                // returns Unit once the thread has started.
                thread.isDaemon = true
                thread.priority = Thread.NORM_PRIORITY
                thread.start()
                Unit
            }
            else -> {
                val match = value as MatchResult
                // Keeps the first capture group and appends a quoted placeholder in place of the
                // rest of the match.
                match.groupValues[1] + "\"[HOST]\""
            }
        }
    }
}
