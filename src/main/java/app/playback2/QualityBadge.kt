package app.playback2

/**
 * lines defaults to a single entry holding label.
 */
data class QualityBadge(
        val group: CacheEntry5,
        val label: String,
        val lines: List<String> = listOf(label),
        val icon: AudioLayout? = null,
        val alert: Boolean = false,
) {
    /**
     * ReleaseTags' (Java) badge table calls this: the defaults call, where a set bit of [defaults] gives
     * that property its default (4 lines, 8 icon, 16 alert) and an alert passed is on (CAM's, VodText's `badge.alert`).
     */
    constructor(group: CacheEntry5, label: String, lines: List<String>?, icon: AudioLayout?, defaults: Int) : this(
        group,
        label,
        if (defaults and 4 != 0) listOf(label) else lines!!,
        if (defaults and 8 != 0) null else icon,
        defaults and 16 == 0,
    )
}
