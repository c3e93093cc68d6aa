/*
 * Acts as a two-argument function whose behavior is picked by kind. Kind 0 renders a
 * TimestampLabel from the payload string. Kind 1 strictly parses the payload string as a GMT date
 * and returns epoch milliseconds, or null. Any other kind forwards a buffering change to the
 * payload ResolvedCandidate when one is present. Kinds 0 and 2 pass timeOffset along, and kind 1
 * uses it as the reference time.
 */
package app.livetv

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class DateParseFunction(
    private val kind: Int,
    private val timeOffset: Long,
    private val payload: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Always builds kind 0, so the instance renders a TimestampLabel.
     */
    constructor(payload: String, timeOffset: Long, changed: Int) : this(0, timeOffset, payload)

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = first as q0.n_2
                TimestampLabel(payload as String, timeOffset, composer, q0.o_2.f0(55))
                Unit
            }
            1 -> {
                val input = payload as String
                val anchorLiveEpoch = first as Int
                val pattern = second as String
                // Any exception, such as an invalid pattern, becomes null through getOrNull.
                runCatching<Long?> {
                    val format = SimpleDateFormat(pattern, Locale.US)
                    format.isLenient = false
                    format.timeZone = TimeZone.getTimeZone("GMT")
                    // For example, with pattern yyyy-MM-dd the input 2024-01-05x stops at index 10
                    // of 11, so the result is null.
                    val position = ParsePosition(0)
                    // Only a parse that consumes the whole input counts.
                    val date =
                        format.parse(input, position)
                            ?.takeIf { position.index == input.length }
                            ?: return@runCatching null
                    var time = date.time
                    // In mode 1, dates lying far beyond the reference time are moved back a century.
                    if (anchorLiveEpoch == 1 && time - timeOffset > 1576800000000L) {
                        // The calendar uses GMT like the parser, so subtracting 100 years keeps
                        // the same clock time.
                        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US)
                        calendar.timeInMillis = time
                        calendar.add(Calendar.YEAR, -100)
                        time = calendar.timeInMillis
                    }
                    time
                }.getOrNull()
            }
            else -> {
                val watchPartyId = first as Boolean
                val snapshot = second as Int
                (payload as ResolvedCandidate?)?.handleBufferingChange(
                    PlaybackStage.DESCRIPTOR,
                    timeOffset,
                    snapshot,
                    watchPartyId
                )
                Unit
            }
        }
    }
}
