package app.dns

import android.os.SystemClock
import kotlin.math.abs

data class ClockReading(
    val deviceMs: Long,
    val realMs: Long,
    val source: String,
    val elapsedMs: Long = SystemClock.elapsedRealtime(),
) {
    /**
     * Positive when the device clock is ahead of the source.
     */
    val deviationMs: Long get() = deviceMs - realMs

    // Skewed when the device clock is off by more than 12 hours
    val isSkewed: Boolean get() = abs(deviationMs) > 43_200_000L

    /** [elapsedMs] and [realMs] under the names TimeSyncScreen reads (when, and the source's time). */
    val readingElapsedMs: Long get() = elapsedMs
    val readingTimeMs: Long get() = realMs
}
