package app.epg

import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * XMLTV's programme times (start="20240101120000 +0100"): year to second in digits, then an
 * optional UTC offset (+hhmm / -hhmm); without one the time is UTC. Seconds may be left out.
 */
object XmltvTime {
    private val pattern = Regex("^(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})?\\s*(?:([+-])(\\d{2}):?(\\d{2}))?")

    /** The time in epoch milliseconds, or 0 for a missing or unreadable value (GuideTask keeps only start > 0). */
    fun parse(value: String?): Long {
        val match = pattern.find(value?.trim() ?: return 0L) ?: return 0L
        val g = match.groupValues
        return try {
            val local = LocalDateTime.of(g[1].toInt(), g[2].toInt(), g[3].toInt(), g[4].toInt(), g[5].toInt(),
                g[6].ifEmpty { "0" }.toInt())
            val offsetSeconds = if (g[7].isEmpty()) 0 else (if (g[7] == "-") -1 else 1) * (g[8].toInt() * 3600 + g[9].toInt() * 60)
            local.toInstant(ZoneOffset.ofTotalSeconds(offsetSeconds)).toEpochMilli()
        } catch (e: RuntimeException) {
            0L
        }
    }
}
