/*
 * Wraps one of four captured three-argument calls as a plain no-argument function. Each
 * constructor stores its arguments in first, second and third and fixes kind. invoke casts them
 * back according to kind, so the stored values must match that constructor's types. Kinds 0 to 2
 * delegate to outside functions, while kind 3 records a failure timestamp inline.
 */
package app.compose.node

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.media3.exoplayer.ExoPlayer
import app.livetv.extractChannelId
import app.livetv.stopPlaybackBeforeLeaving
import app.livetv.toggleCatchupPlayPause
import app.sync.TvViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/** Function references to local functions, selected by [kind]. */
class LiveTvActionAdapter : FunctionReferenceImpl, () -> Any? {
    /**
     * Set once, from 0 to 3, by the constructor; in invoke, any value above 2 takes the
     * failure-recording branch.
     */
    private val kind: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(node: RootNode, coordinates: LayoutCoordinates, boundsProvider: () -> Any?) : super(0, kotlin.jvm.internal.l_2::class.java, "localRect", "bringChildIntoView\$localRect(Landroidx/compose/foundation/relocation/BringIntoViewResponderNode;Landroidx/compose/ui/layout/LayoutCoordinates;Lkotlin/jvm/functions/Function0;)Landroidx/compose/ui/geometry/Rect;", 0) {
        // Kind 0 computes a child's local rectangle through RootNode.localRect; the name and
        // signature strings given to super are metadata for the reference.
        kind = 0
        first = node
        second = coordinates
        third = boundsProvider
    }

    constructor(viewModel: TvViewModel, callbacks: Array<*>, context: Context) : super(0, kotlin.jvm.internal.l_2::class.java, "stopPlaybackBeforeLeaving", "LiveTvScreenContent\$stopPlaybackBeforeLeaving(Lcom/zenvaria/tv/ui/screens/tv/TvViewModel;[Lkotlin/jvm/functions/Function3;Landroid/content/Context;)V", 0) {
        // Kind 1 stops playback, using the view model, callback array and context captured here.
        kind = 1
        first = viewModel
        second = callbacks
        third = context
    }

    constructor(player: ExoPlayer, firstState: MutableState<*>, secondState: MutableState<*>) : super(0, kotlin.jvm.internal.l_2::class.java, "toggleCatchupPlayPause", "LiveTvScreenContent\$toggleCatchupPlayPause(Landroidx/media3/exoplayer/ExoPlayer;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0) {
        // Kind 2 toggles catch-up play or pause on the captured player and two states.
        kind = 2
        first = player
        second = firstState
        third = secondState
    }

    constructor(failures: LinkedHashMap<String, Any?>, sourceState: MutableState<*>, hostState: MutableState<*>) : super(0, kotlin.jvm.internal.l_2::class.java, "recordHostTerminalFailure", "LiveTvScreenContent\$recordHostTerminalFailure(Ljava/util/Map;Landroidx/compose/runtime/MutableState;Landroidx/compose/runtime/MutableState;)V", 0) {
        // Kind 3 stores the states themselves, so their current values are read when invoke runs
        // rather than at construction.
        kind = 3
        first = failures
        second = sourceState
        third = hostState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> RootNode.localRect(first as RootNode, second as LayoutCoordinates, third as () -> Any?)
        1 -> {
            stopPlaybackBeforeLeaving(
                first as TvViewModel,
                second as Array<*>,
                third as Context
            )
            // Kinds 1 and 2 run only for their side effects and return Unit to keep the Any?
            // result type.
            Unit
        }
        2 -> {
            toggleCatchupPlayPause(
                first as ExoPlayer,
                second as MutableState<*>,
                third as MutableState<*>
            )
            Unit
        }
        else -> {
            // Nothing is recorded unless the source, the channel id extracted from it and the host
            // are all non-null.
            val source = (second as MutableState<*>).value as String?
            if (source != null) {
                val channelId = extractChannelId(source)
                if (channelId != null) {
                    val host = (third as MutableState<*>).value as String?
                    if (host != null) {
                        val failures = first as LinkedHashMap<String, Any?>
                        // Failures are grouped by channel id and then by host, and the inner map
                        // is created on a channel's first failure. For example, channel "abc"
                        // failing on host "h1" sets failures["abc"]["h1"] to the current time.
                        val bucket = failures.getOrPut(channelId) { LinkedHashMap<String, Long>() }
                                as MutableMap<String, Long>
                        // Wall-clock milliseconds; a repeat failure on the same host overwrites
                        // the earlier time instead of adding an entry.
                        bucket[host] = System.currentTimeMillis()
                    }
                }
            }
            Unit
        }
    }
}
