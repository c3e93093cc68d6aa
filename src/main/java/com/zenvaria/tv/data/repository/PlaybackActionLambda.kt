/*
 * A single Function1 dispatches on kind to one of four behaviours, with the constructor arguments
 * held in generic slots and cast back inside invoke. Kind 0 turns a FlightGuard into a conflated
 * flow of stream results. Kind 1 registers a list's items in a LazyListScope. Kind 2 seeks on a
 * tap offset, and any other kind applies a QuickChip choice. The meaning of each slot depends on
 * the kind, so the arguments must match it, or the casts throw.
 */
package com.zenvaria.tv.data.repository

import android.os.SystemClock
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import com.zenvaria.tv.ui.screens.collections.ListItemLambda
import app.details.EpisodeCoordinate
import app.details.StreamItemComposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.channelFlow
import app.grid.GridItemLambda
import app.playback3.QuickChip
import picker.chipLabel
import picker.clearChipFilter
import picker.selectChip
import player.isSeekLocked
import player.setLastSeekTime
import portal.PortalConfig

class PlaybackActionLambda private constructor(
    private val kind: Int,
    private val mode: Any?,
    private val flag: Boolean,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * Kind 0: the repository goes into mode, q into flag, s, t and u into primary, secondary and
     * tertiary, and the identity into extra.
     */
    constructor(repository: StreamRepository, s: String, t: String, u: Int?, q: Boolean, v: PlaybackMediaIdentity) : this(
        0, repository, q, s, t, u, v
    )
    /**
     * The kind comes from i, so this constructor can build any branch, with arguments stored in
     * slot order.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, z: Boolean, o3: Any?, o4: Any?, i: Int) : this(
        i, o, z, o1, o2, o3, o4
    )
    /**
     * Kind 2: the player goes into mode, duration into primary, bar width into secondary, the
     * seek-lock state into tertiary and the last-seek time into extra.
     */
    constructor(
        q: Boolean,
        portal: PortalConfig,
        r: ExoPlayer,
        s: MutableLongState,
        t: MutableIntState,
        u: MutableState<*>,
        v: MutableLongState,
    ) : this(
        2, r, q, s, t, u, v
    )

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // The closed state is read once here, and setClosed is passed along so the producer
            // can update the guard later.
            val guard = o as FlightGuard
            val closed = guard.closedState()
            val repository = mode as StreamRepository
            val producer = StreamResultCoroutine(
                repository,
                extra as PlaybackMediaIdentity,
                primary as String,
                secondary as String,
                tertiary as Int?,
                flag,
                closed,
                guard::setClosed,
                null,
            )
            // The CONFLATED buffer keeps only the newest emission when the collector falls behind.
            channelFlow(producer).buffer(Channel.CONFLATED)
        }

        1 -> {
            val lazy = o as LazyListScope
            val b = ag.b_2(17)
            val list = mode as List<*>
            val size = list.size
            val itemFn = GridItemLambda(b, 11, list)
            val contentType = ListItemLambda(5, list)
            val d = tertiary as Function1<*, *>
            val d1 = extra as Function1<*, *>
            val sa = primary as EpisodeCoordinate
            val map = secondary as Map<*, *>
            val streamItem = StreamItemComposable(list, sa, map, flag, d, d1)
            // The arguments follow items(count, key, contentType, itemContent), and all of them
            // are built over the same list.
            lazy.items(
                size,
                itemFn,
                contentType,
                y0.d_2(streamItem, true, -1091073711),
            )
            Unit
        }

        2 -> {
            // Seeks to the tapped fraction of the bar once duration and width are known.
            val c = o as Offset
            val z = primary as MutableLongState
            if (z.longValue > 0L) {
                val y = secondary as MutableIntState
                if (y.intValue > 0 && !isSeekLocked(tertiary as MutableState<*>)) {
                    // The fraction is clamped to 0..1, so a tap at x=150 on a width of 600 with a
                    // duration of 200,000 seeks to 50,000.
                    val l = ((c.x / y.intValue).coerceIn(0.0f, 1.0f) * z.longValue).toLong()
                    // flag chooses between seeking through PortalConfig and seeking the stored
                    // ExoPlayer.
                    if (flag) PortalConfig.seekTo(
                        l
                    ) else (mode as ExoPlayer).seekTo(
                        l
                    )
                    val elapsed = SystemClock.elapsedRealtime()
                    // The monotonic elapsedRealtime clock is recorded as the time of the last
                    // seek.
                    setLastSeekTime(extra as MutableLongState, elapsed)
                }
            }
            Unit
        }

        else -> {
            val entry = o as QuickChip
            val flagState = mode as MutableState<Boolean>
            // The flag state is reset and the chip filter cleared before the new selection is
            // applied.
            flagState.value = false
            clearChipFilter(primary as MutableState<*>)
            val labelState = secondary as MutableState<*>
            val column = entry.id
            val s1 = chipLabel(column, labelState)
            val b = entry.label
            // Choosing the already selected chip clears the selection.
            val s2 = if (s1 == b) null else b
            // When s2 is null, selectChip receives no label for the column.
            selectChip(
                flag,
                labelState,
                tertiary as MutableIntState,
                extra as MutableState<*>,
                column,
                s2,
            )
            Unit
        }
    }
}
