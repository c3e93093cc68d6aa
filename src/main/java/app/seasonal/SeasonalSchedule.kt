package app.seasonal

/** Seasonal theme settings and the themes they schedule. */
data class SeasonalSchedule(
    val enabled: Boolean,
    val intensity: ItemAction,
    val weakDevicesStatic: Boolean,
    val accent: Boolean,
    val items: List<SeasonalTheme>,
    val kids: SeasonalTheme?,
) {
    /** The scheduled themes, [items] (ExpiryRefreshLoop's resumeSync reads their start and end times). */
    val entries: List<SeasonalTheme> get() = items

    companion object {
        val DEFAULT = SeasonalSchedule(false, ItemAction.NORMAL, true, false, emptyList(), null)
    }

    /** Picks the theme active at [nowMillis], or `null` when disabled or none is active. */
    fun activeAt(nowMillis: Long): SeasonalTheme? {
        if (!enabled) return null
        // Both ends are inclusive. Highest priority wins, and ties go to the earliest start.
        return items
            .filter { nowMillis in it.startsAtMillis..it.endsAtMillis }
            .minWithOrNull(
                compareBy<SeasonalTheme>({ -it.priority }, { it.startsAtMillis }),
            )
    }
}
