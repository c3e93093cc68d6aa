/*
 * Formats an epoch time as a wall-clock string in 12-hour or 24-hour style. It reuses one cached
 * SimpleDateFormat until the pattern or the default locale changes.
 */
package app.playback2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class ClockFormatter {
    private var formatter: SimpleDateFormat? = null
    private var lastPattern: String? = null
    private var lastLocale: Locale? = null

    fun formatClock(timeMs: Long, clockFormat: String): String {
        // Any value other than "12h" falls back to the 24-hour pattern HH:mm.
        val pattern = if (clockFormat == "12h") "h:mm a" else "HH:mm"
        val locale = Locale.getDefault()
        val current = formatter
        val formatterInstance = if (
            current == null ||
            lastPattern != pattern ||
            lastLocale != locale
        ) {
            SimpleDateFormat(pattern, locale).also {
                formatter = it
                lastPattern = pattern
                lastLocale = locale
            }
        } else {
            current
        }.apply {
            // The time zone is reset on every call, cached or not, so a change to the default zone
            // applies on the next format.
            timeZone = TimeZone.getDefault()
        }
        return formatterInstance.format(Date(timeMs))
    }
}
