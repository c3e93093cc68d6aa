package app.playback2

/**
 * Wraps one format; equality follows that format's own equals.
 */
data class Selected(val format: t4.q_2)
