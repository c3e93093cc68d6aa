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
)
