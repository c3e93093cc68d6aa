/*
 * Holds one captured string and a kind code, and on invoke runs the branch for that kind against a
 * single argument. Some kinds are predicates that compare an id, a key prefix or a date with the
 * string and return a Boolean. Others return an updated copy of a UI state object. The rest act on
 * their argument, for example writing to a stream or setting text or semantics, and return Unit.
 * Each branch casts its argument, so an argument of the wrong type throws ClassCastException;
 * branches that use value!! throw on a null value.
 */
package app.delegate

import android.graphics.Bitmap
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.details.DetailsUiState
import app.discover.DiscoverGridFilter
import app.livetv.ErrorSource
import app.livetv.channelKey
import app.livetv.channelTraits
import app.playback2.matchesSubtitle
import app.sync2.UserSyncMirrorItem
import com.zenvaria.tv.data.api.ApiMediaItem
import com.zenvaria.tv.data.model.Addon
import com.zenvaria.tv.data.model.Channel
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.StreamInfo
import com.zenvaria.tv.data.model.Subtitle
import com.zenvaria.tv.data.repository.ChannelKeys
import com.zenvaria.tv.data.repository.StremioLiveStreamRef
import com.zenvaria.tv.data.repository.liveTvTypes
import java.io.OutputStream
import java.io.Writer

/** Callbacks and predicates over one captured string, chosen by [kind]. */
class MatchPredicate(val value: String?, val kind: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                d2.q_2.f(o as SemanticsConfiguration, value!!)
                Unit
            }
            1 -> (o as MediaItem).id == value
            // The channel id is normalised before the comparison, so this matches only when value
            // is already in normalised form.
            2 -> ChannelKeys.normalize((o as Channel).id) == value
            // The pair's first element is cast to String; any other type throws.
            3 -> (o as Pair<*, *>).first as String == value
            4 -> (o as String).startsWith(value!!)
            5 -> {
                // Blank dates count as already released.
                val date = (o as ApiMediaItem).releaseDate ?: ""
                // A null release date counts as blank. The comparison is by string order, so it
                // follows date order only when both strings share one fixed-width format.
                date.isBlank() || date <= value!!
            }
            6 -> (o as StreamInfo).id == value
            7 -> {
                (o as Writer).write(value)
                Unit
            }
            8 -> (o as Addon).id == value
            // Same test as kind 8.
            9 -> (o as Addon).id == value
            10 -> {
                val ref = o as StremioLiveStreamRef
                // Matches only refs from the given addon whose type is among liveTvTypes(), which
                // is called again on every invocation.
                ref.addonId == value && liveTvTypes().contains(ref.type)
            }
            11 -> (o as String) != value
            12 -> (o as UserSyncMirrorItem).key.startsWith(value!!)
            13 -> {
                val bitmap = o as Bitmap
                val isArgb = bitmap.config == Bitmap.Config.ARGB_8888
                val hasAlpha = bitmap.hasAlpha()
                // Any query after '?' is dropped before the extension check. Example:
                // "logo.svg?x=1" becomes "logo.svg", so the result is false even for an ARGB_8888
                // bitmap with alpha.
                isArgb && hasAlpha && !value!!.substringBefore('?').endsWith(".svg", ignoreCase = true)
            }
            14 -> {
                val state = o as DetailsUiState
                // If media is null it stays null, so no logo is set.
                state.copy(media = state.media?.copy(logoUrl = value))
            }
            15 -> {
                val state = o as DetailsUiState
                // A null value keeps the current addon id; the status message is cleared either
                // way.
                state.copy(statusMessage = null, selectedAddonId = value ?: state.selectedAddonId)
            }
            16 -> (o as DetailsUiState).copy(selectedStreamUrl = value)
            17 -> {
                val configuration = o as SemanticsConfiguration
                d2.q_2.f(configuration, value!!)
                d2.q_2.g(configuration, 0)
                Unit
            }
            18 -> matchesSubtitle(value, o as Subtitle)
            19 -> io.sentry.config.a_2.I(o as Profile, value)
            20 -> {
                // Only the length of value goes into the description, never its digits.
                d2.q_2.f(o as SemanticsConfiguration, "PIN com " + value!!.length + " d\u00edgitos")
                Unit
            }
            21 -> {
                val editText = o as EditText
                // The guard avoids resetting unchanged text; after setText the cursor moves to the
                // end.
                if (editText.text.toString() != value) {
                    editText.setText(value)
                    editText.setSelection(value!!.length)
                }
                Unit
            }
            22 -> (o as DiscoverGridFilter).copy(selectedGenre = value)
            23 -> {
                val channel = o as Channel
                // The key uses the id part before the first ':', or the whole id when it has no
                // ':', together with the channel name.
                channelKey(channel.id.substringBefore(':'), channel.name) == value
            }
            24 -> {
                val traits = channelTraits(o as Channel)
                // Hidden channels never match, even when their id equals value.
                !traits.isHidden && traits.id == value
            }
            25 -> {
                val key = o as String
                // A null or blank value matches every key. Otherwise the colon keeps "abc" from
                // matching "abcd:1" while it matches "abc:1".
                value == null || value.isBlank() || key.startsWith("$value:")
            }
            26 -> {
                val key = o as String
                value == null || value.isBlank() || key.startsWith("$value:")
            }
            // The key must begin with value, then the string form of STREAM_ENDED, each followed
            // by ':'.
            27 -> (o as String).startsWith(value + ":" + ErrorSource.STREAM_ENDED + ":")
            // Kind 28 and every kind not listed above do the same thing: they write value as UTF-8
            // bytes.
            28 -> {
                (o as OutputStream).write(value!!.toByteArray(Charsets.UTF_8))
                Unit
            }
            else -> {
                (o as OutputStream).write(value!!.toByteArray(Charsets.UTF_8))
                Unit
            }
        }
    }
}
