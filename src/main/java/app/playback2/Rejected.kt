package app.playback2

import t4.q_2

/**
 * @property format The rejected format.
 */
data class Rejected(
    val format: q_2
) {
}
