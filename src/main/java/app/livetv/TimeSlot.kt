package app.livetv

/**
 * A time slot with its label; isNow marks the current one.
 */
data class TimeSlot(
    val millis: Long,
    val label: String,
    val isNow: Boolean
)
