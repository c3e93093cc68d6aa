/*
 * Bundles many small callbacks into one function type, chosen by an integer kind. Each instance
 * pairs a kind with a captured target, and invoke casts the target and its argument to the types
 * that kind expects. The kinds cover Compose drawing and semantics, channel key hashing, HTTP call
 * wrapping, cache and token serialization, error-message sanitizing and diagnostics setup. A wrong
 * pairing of kind and target fails with a ClassCastException when invoked, not when built.
 */
package app.livetv

import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableLongState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import app.cache.EtagStore
import app.compose.TaskRunnable
import app.core.InterfaceModeOption
import app.diagnostics.CrashReporter
import app.diagnostics.ErrorSanitizer
import app.diagnostics.FocusErrorReporter
import app.diagnostics.ForwardingWindowCallback
import app.diagnostics.MessageTransformer
import app.epg.ContentEntry
import app.epg.MultiFunction
import app.epg.PlaylistEntry
import app.epg.Rule
import app.net.Cancelable
import app.playback.scheduleErrorReport
import app.playback2.CallbackLambda
import app.playback3.DisposableHandle
import app.playback3.KeyAwareFrameLayout
import app.playback3.SafeAccessibilityDelegate
import app.playback3.SourceReleaseNoticeBanner
import app.playback3.StateHolder
import app.sync.ChannelPredicates
import app.sync3.EtagEntry
import app.sync3.EventBatcher
import app.sync3.PrimeHubApi
import app.sync3.SyncToken
import com.zenvaria.tv.data.model.EpgProgram
import java.io.BufferedReader
import java.io.OutputStream
import java.util.concurrent.CancellationException
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject

class SwitchLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {

    /**
     * Selects kind 18, which writes an EtagEntry; only the entry becomes the target.
     */
    constructor(store: EtagStore, entry: EtagEntry) : this(18, entry)

    override fun invoke(input: Any?): Any? {
        when (kind) {
            // True while the program ends after the stored time, e.g. endTime 1000 against a
            // stored 900 gives true.
            0 -> return (input as EpgProgram).endTime > (target as MutableLongState).longValue
            1 -> {
                val d = input as CacheDrawScope
                val outline = (target as RoundedCornerShape).createOutline(d.size, d.layoutDirection, d)
                // A rectangle needs no clip path, so path stays null; rounded and generic outlines
                // are copied into a new Path for the draw block.
                val path = if (outline is Outline.Rectangle) null else Path().also { p ->
                    when (outline) {
                        is Outline.Rectangle -> p.addRect(outline.rect)
                        is Outline.Rounded -> p.addRoundRect(outline.roundRect)
                        is Outline.Generic -> p.addPath(outline.path)
                    }
                }
                return d.onDrawWithContent(CallbackLambda(outline, 12, path))
            }
            2 -> {
                val channel = input as EnrichedChannel
                val g = target as GroupMode
                val ch = channel.source
                // An id without a colon is kept whole, e.g. "src:42" gives "42" and "42" stays
                // "42".
                val idSuffix = ch.id.substringAfterLast(':')
                // Unified grouping uses the derived group name; every other mode uses the display
                // name, or empty when it is null.
                val group = if (g == GroupMode.UNIFIED) unifiedGroupName(channel) else (ch.displayName ?: "")
                val modeKey = g.name
                val channelId = ch.id
                val displayName = ch.displayName ?: ""
                val number = ch.number?.toString() ?: ""
                val country = ch.country ?: ""
                val order = channel.presentationOrdinal?.toString() ?: ""
                val category = ch.genre
                val quality = ch.quality ?: ""
                // The field order is part of the key, so reordering or adding a field changes
                // every key derived from it.
                val material = arrayOf(modeKey, idSuffix, channelId, group, displayName, number, country, order, category, quality)
                // The fields are joined with no separator before hashing, and only the first 24
                // characters of the hash are returned.
                return KeyHasher.hash(material.joinToString("") { it + "" }).take(24)
            }
            // Wraps the call so the tracking client can register it on execution and release it
            // afterwards.
            3 -> return TrackedCall((target as TrackingHttpClient), (input as Call))
            4 -> {
                val engine = target as LiveTvPlaybackEngineInput
                // The player's identity hash is logged only when a tune trace is active; otherwise
                // nothing is recorded.
                val tuneTrace = engine.tuneTrace
                if (tuneTrace != null) {
                    tuneTrace.logStage(
                        TuneStage.PLAYER_BOUND,
                        System.identityHashCode(engine.player)
                    )
                }
                return DisposeCallback(0)
            }
            5 -> return TaskRunnable(8, target as PlaybackRecovery2)
            // Mirrors the row's marked flag into the selected semantics property for accessibility
            // services.
            6 -> {
                (input as SemanticsConfiguration).selected = (target as QuickZapFolderPreviewRow).marked
                return Unit
            }
            7 -> {
                val store = target as ChannelHealthStore
                val entry = input as Map.Entry<*, *>
                val k = entry.key as String
                val v = entry.value as? String
                // A missing value, a non-String value or one that fails to parse yields null
                // instead of throwing.
                val r = v?.let { runCatching { store.fromJson(it) }.getOrNull() }
                // A parsed entry becomes a pair of its key and the timestamp from the parsed
                // value.
                return if (r != null) k to r.updatedAtMs else null
            }
            // elementAt walks the members in iteration order; an index out of range throws
            // IndexOutOfBoundsException.
            8 -> return ((target as PlaylistEntry).members).elementAt((input as Int))
            9 -> {
                val item = input as ContentEntry
                val enabled = (target as Rule).resolutionOf(item).mode
                // Produces text such as "news=" followed by the mode that the rule resolves for
                // that item.
                return "${item.key}=$enabled"
            }
            10 -> {
                val match = input as MatchResult
                val groups = match.groupValues
                val transformer = target as MessageTransformer
                // The first non-empty group picks the branch: group 1 alone is sanitized; for
                // group 2, groups 2 and 3 are kept verbatim and only group 4 is sanitized;
                // otherwise group 5 is sanitized.
                return when {
                    groups[1].isNotEmpty() -> ErrorSanitizer.sanitizeWith(groups[1], transformer)
                    groups[2].isNotEmpty() -> groups[2] + groups[3] + ErrorSanitizer.sanitizeWith(groups[4], transformer)
                    else -> ErrorSanitizer.sanitizeWith(groups[5], transformer)
                }
            }
            11 -> {
                val exception = target as IllegalStateException
                val repository = input as CrashReporter
                val state = FocusErrorReporter.warningState
                // Take the pending warning count and reset it atomically.
                val suppressed = synchronized(state) {
                    val count = state.count
                    state.count = 0
                    state.pending = false
                    count
                }
                // Reports only when warnings were held back, passing the count taken under the
                // lock.
                if (suppressed > 0) {
                    repository.reportComposeFocusWarning(exception, suppressed)
                }
                // An error report is scheduled on every invocation, even when no warning was
                // pending.
                repository.context.scheduleErrorReport()
                return Unit
            }
            12 -> {
                val runnable = input as Runnable
                val h = target as Handler
                // Posting defers the runnable to the handler's thread instead of running it on the
                // caller's.
                h.post(runnable)
                return Unit
            }
            13 -> {
                // Only a cancellation is passed on to the target; other failures, and a null
                // input, are ignored.
                if (input is CancellationException) {
                    (target as Cancelable).cancel()
                }
                return Unit
            }
            14 -> {
                val p = target as ChannelPredicates
                // The predicate's result is cast, so a non-Boolean result throws.
                return p(input) as Boolean
            }
            15 -> {
                val o = target as SwitchTask
                val r = o.reader as BufferedReader
                // Returns null at the end of the stream, which lets a caller stop reading.
                return r.readLine()
            }
            16 -> {
                val f = target as MultiFunction
                // Runs the function only for its side effect and passes the input through
                // unchanged.
                f(input)
                return input
            }
            // optJSONObject yields null for an out-of-range index or a non-object element instead
            // of throwing.
            17 -> return (target as JSONArray).optJSONObject((input as Int))
            18 -> {
                val out = input as OutputStream
                val p = target as EtagEntry
                // Writes a fixed header line, then the etag line, then the raw body; the body has
                // no length prefix, so it must come last.
                out.write("809\n${p.etag}\n".toByteArray())
                out.write(p.body.toByteArray())
                return Unit
            }
            19 -> {
                val out = input as OutputStream
                val t = target as SyncToken
                // Writes four newline-separated fields in fixed order; the token comes last with
                // no trailing newline, so a reader must take the rest as the token.
                return out.write("${t.createdAt}\n${t.expiresAt}\n${t.version}\n${t.token}".toByteArray())
            }
            20 -> {
                val event = input as JSONObject
                // Hands the event to the batcher for the given API instead of sending it at once.
                EventBatcher.enqueue(target as PrimeHubApi, event)
                return Unit
            }
            21 -> return when {
                // The identity check keeps a collection that contains itself from recursing
                // forever in its own string form.
                input === (target as AbstractCollection<*>) -> "(this Collection)"
                else -> input.toString()
            }
            22 -> {
                val map = target as AbstractMap<*, *>
                val (key, value) = input as Map.Entry<*, *>
                // Keys and values that are the map itself print a placeholder, for the same reason
                // of self-reference.
                return "${when {
                    key === map -> "(this Map)"
                    else -> key.toString()
                }}=${when {
                    value === map -> "(this Map)"
                    else -> value.toString()
                }}"
            }
            23 -> return TaskRunnable(17, target as StateHolder)
            24 -> {
                (input as SemanticsConfiguration).selected = (target as InterfaceModeOption).selected
                return Unit
            }
            25 -> {
                (input as SemanticsConfiguration).contentDescription = "Aviso: ${(target as SourceReleaseNoticeBanner).title}"
                return Unit
            }
            26 -> {
                val view = target as View
                val parent = view.parent
                val parentGroup = parent as? ViewGroup
                // Below API 26 the parent gets the safe delegate, unless it is a KeyAwareFrameLayout.
                val delegateHost = parentGroup?.takeIf { Build.VERSION.SDK_INT < 26 && it !is KeyAwareFrameLayout }
                delegateHost?.setAccessibilityDelegate(SafeAccessibilityDelegate)
                // The task receives the host even when it is null, that is on API 26 and above,
                // when the parent is not a ViewGroup, or when it is a KeyAwareFrameLayout.
                return TaskRunnable(19, delegateHost)
            }
            else -> {
                // Any other kind treats the target as a nullable Window and wraps its callback; an
                // existing ForwardingWindowCallback is left as it is, so repeated calls do not
                // nest wrappers.
                val a = target as Window?
                val w = a
                if (w != null) {
                    try {
                        val original = w.callback
                        val cb = original
                        if (cb != null && cb !is ForwardingWindowCallback) {
                            w.callback = ForwardingWindowCallback(cb)
                        }
                    } catch (e: Throwable) {
                        // Keep the existing callback if it cannot be wrapped.
                    }
                }
                // The handle is returned whether or not the callback was wrapped.
                return DisposableHandle(1)
            }
        }
    }
}
