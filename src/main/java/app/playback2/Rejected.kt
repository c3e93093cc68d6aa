package app.playback2

import androidx.media3.common.Format

/**
 * @property format The rejected format.
 */
data class Rejected(
    val format: Format
) {
}
