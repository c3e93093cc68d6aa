package app.seasonal

/** Title and two text lines of a seasonal promotion. */
data class SeasonalPromo(
    val title: String,
    val line1: String,
    val line2: String
)
