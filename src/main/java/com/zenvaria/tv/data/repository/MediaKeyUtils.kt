/*
 * Builds show keys, exposes the watched-episode key pattern, checks air dates against today and
 * turns duration labels into seconds, keeping no state beyond compiled patterns.
 */
package com.zenvaria.tv.data.repository

import java.util.Locale

object MediaKeyUtils {
    /**
     * Matches keys such as "tv:1399:s1:e3" and captures the show id, season and episode digits.
     */
    private val WATCHED_EPISODE_KEY_REGEX = Regex("^tv:(\\d+):s(\\d+):e(\\d+)$")
    private val DIACRITICS_REGEX = Regex("\\p{Mn}+")
    private val NON_ALPHA_NUM_REGEX = Regex("[^a-z0-9]+")
    private val HOURS_REGEX = Regex("""(\d+)\s*h""")
    private val MINS_REGEX = Regex("""(\d+)\s*m""")

    fun buildShowTmdbKey(showId: Int?, season: Int?, episode: Int?): String? {
        // Returns null unless both season and episode are present. For show 10, season 2, episode
        // 5 it gives "show_tmdb:10:2:5".
        val se = season ?: return null
        val ep = episode ?: return null
        return "show_tmdb:$showId:$se:$ep"
    }

    fun watchedEpisodeKeyRegex(): Regex = WATCHED_EPISODE_KEY_REGEX

    /** True when [airDate] parses and is not after today. */
    fun isReleased(airDate: String?): Boolean {
        val now = System.currentTimeMillis()
        val date = DateUtils.parseDate(airDate)
        return date != null && !date.isAfter(DateUtils.dateFromMillis(now))
    }

    /** Parses labels such as "1h 30m" into seconds; 0 when nothing positive is found. */
    fun parseDurationSeconds(label: String): Long {
        val text = label.lowercase(Locale.US)
        if (!text.isBlank()) {
            // Hours are converted to minutes first, so "1h 30m" gives 60 + 30 = 90 minutes, which
            // is returned as 5400 seconds.
            var minutes = HOURS_REGEX.find(text)?.groupValues?.getOrNull(1)?.toLongOrNull()?.let { it * 60L } ?: 0L
            MINS_REGEX.find(text)?.groupValues?.getOrNull(1)?.toLongOrNull()?.let { minutes += it }
            val total = minutes.takeIf { it > 0L }
            if (total != null) return total * 60L
        }
        return 0L
    }
}
