package app.seasonal

// One seasonal theme with its time window and display settings.
data class SeasonalTheme(
    val key: String,
    val kit: String,
    val name: String,
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val greeting: String,
    val profilesGreeting: String,
    val screens: Set<SeasonalScreen>,
    val intensity: ItemAction?,
    val accentColor: String?,
    val logoHat: Boolean,
    val promo: SeasonalPromo?,
    val priority: Int
) {
    /** The end of the window, [endsAtMillis] (ClockSyncLoop's resumeSync runs until it). */
    val endAtMillis: Long get() = endsAtMillis
}
