package app.core

/**
 * Pairs a trial override with the previous one and a millisecond deadline.
 */
data class Trial(
    val previousOverride: String,
    val trialOverride: String,
    val deadlineMs: Long,
) {
    /** [previousOverride] under the name the settings' mode saver reads. */
    val previousMode: String get() = previousOverride
}
