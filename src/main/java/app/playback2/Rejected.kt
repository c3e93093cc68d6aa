package app.playback2

import androidx.media3.common.Format as q_2

/**
 * @property format The rejected format.
 */
data class Rejected(
    val format: q_2
) {
}
