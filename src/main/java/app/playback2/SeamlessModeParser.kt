/*
 * Maps a setting text to a SeamlessMode: after StringHelpers.trimText and lower-casing with
 * Locale.ROOT, listed English and Portuguese labels give SEAMLESS or ALWAYS, and any other text
 * gives OFF.
 */
package app.playback2

import java.util.Locale
import java.util.concurrent.atomic.AtomicLong

internal object SeamlessModeParser {
    val idCounter = AtomicLong()

    fun parseMode(s: String): SeamlessMode {
        val normalized = StringHelpers.trimText(s, "value", s).lowercase(Locale.ROOT)

        return when (normalized) {
            "seamless", "somente sem cortes", "only_if_seamless", "only if seamless", "seamless only" ->
                SeamlessMode.SEAMLESS
            "always", "sempre" ->
                SeamlessMode.ALWAYS
            else ->
                SeamlessMode.OFF
        }
    }
}
