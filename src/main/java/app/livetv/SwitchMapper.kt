/*
 * One function object whose kind, fixed at construction, selects one of many small unrelated
 * conversions of its argument. Each branch casts p1 to the type it expects, so a value of another
 * type throws ClassCastException, except inside kind 4's runCatching. The branches cover no-op
 * callbacks, restoring PlayerSettings from a saved list, byte-to-hex text, channel and category
 * keys, detaching a PlayerView's player, focus and filter predicates, and header, label and error
 * text. Any kind above 28 falls to the final branch.
 */
package app.livetv

import android.view.KeyEvent
import androidx.compose.runtime.Stable
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.media3.ui.PlayerView

class SwitchMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kinds 0 to 3 only check the argument type; 0 and 2 return Unit, while 1 and 3
                // return false.
                p1 as Int
                return Unit
            }
            1 -> {
                p1 as String
                return false
            }
            2 -> {
                p1 as String
                return Unit
            }
            3 -> {
                p1 as KeyEvent
                return false
            }
            4 -> {
                val list = p1 as List<*>
                // Restores the saved state only when every field is present
                return if (list.size == 25) {
                    // Any element of the wrong type makes its cast throw inside runCatching, so
                    // the result is null instead of an exception.
                    runCatching {
                        PlayerSettings(
                            list[0] as Boolean,
                            list[1] as String,
                            list[2] as String,
                            list[3] as String,
                            list[4] as ScreenSection,
                            list[5] as Int,
                            list[6] as String?,
                            list[7] as String?,
                            list[8] as String?,
                            list[9] as String,
                            list[10] as Int?,
                            list[11] as String?,
                            list[12] as String,
                            list[13] as Int?,
                            list[14] as String?,
                            list[15] as String?,
                            list[16] as Boolean,
                            list[17] as Boolean,
                            list[18] as String?,
                            list[19] as Boolean,
                            list[20] as Boolean,
                            list[21] as Boolean,
                            list[22] as Boolean,
                            list[23] as Boolean,
                            list[24] as String
                        )
                    }.getOrNull()
                } else {
                    null
                }
            }
            5 -> {
                // Masking with 0xff keeps negative bytes to two digits: byte -1 becomes 255 and
                // prints as ff.
                return "%02x".format((p1 as Byte).toInt() and 0xff)
            }
            6 -> {
                // Java's formatter prints a negative Byte as its unsigned value, so -1 also gives
                // ff here.
                return "%02x".format(p1 as Byte)
            }
            7 -> {
                return "%02x".format((p1 as Byte).toInt() and 0xff)
            }
            8 -> {
                // Reports the string under the tv_tune event and returns Unit.
                EventThrottle.report(2, null, "tv_tune", p1 as String)
                return Unit
            }
            9 -> {
                // Kinds 9 and 10 both key a row by its channel's id, whereas kind 21 uses the
                // row's own id.
                return (p1 as LiveTvChannelRow).channel.id
            }
            10 -> {
                return (p1 as LiveTvChannelRow).channel.id
            }
            11 -> {
                // True only for categories with two or more channels.
                return (p1 as CategoryEntry).channelCount > 1
            }
            12 -> {
                return (p1 as CategoryEntry).key
            }
            13 -> {
                (p1 as PlayerView).player = null
                return Unit
            }
            14 -> {
                (p1 as PlayerView).player = null
                return Unit
            }
            15 -> {
                // Integer division truncates toward zero: 20 gives 2, 7 gives 0 and -9 gives -1.
                return ((p1 as Int) / 8)
            }
            16 -> {
                return ((p1 as Int) / 8)
            }
            17 -> {
                (p1 as FocusProperties).canFocus = false
                return Unit
            }
            18 -> {
                (p1 as FocusProperties).canFocus = false
                return Unit
            }
            19 -> {
                (p1 as i1.m0).a(0.0f)
                return Unit
            }
            20 -> {
                p1 as SemanticsConfiguration
                return Unit
            }
            21 -> {
                return (p1 as LiveTvChannelRow).id
            }
            22 -> {
                // Keeps pairs whose second value is positive; 0.5 converts to 0 and is rejected.
                return ((p1 as Pair<*, *>).second as Number).toInt() > 0
            }
            23 -> {
                return (p1 as Pair<*, *>).first as ProviderQualityResult
            }
            24 -> {
                // Matches map entries whose String key starts with health_.
                return ((p1 as Map.Entry<*, *>).key as String).startsWith("health_")
            }
            25 -> {
                return "%02x".format((p1 as Byte).toInt() and 0xff)
            }
            26 -> {
                p1 as String
                val userAgent = PlaybackHeaders.userAgent
                // A blank or whitespace-only user agent falls back to the fixed desktop browser
                // string.
                return if (userAgent.isBlank()) {
                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36"
                } else {
                    userAgent
                }
            }
            27 -> {
                p1 as String
                // Returns the same fixed label whatever string is given.
                return "servidor do vídeo"
            }
            28 -> {
                val error = p1 as Throwable
                // Uses the exception's simple class name when its message is null, then redacts
                // the text.
                return Redactor.redactMessage(error.message ?: error.javaClass.simpleName)
            }
            else -> {
                val span = p1 as IndexSpan
                // The end is made exclusive by adding one: a span from 3 to 7 gives [3, 8].
                return listOf(span.start, span.end + 1L)
            }
        }
    }
}
