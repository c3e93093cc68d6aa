/*
 * Collects unrelated helpers: building a coroutine channel from a capacity and an overflow policy,
 * composing a vertical TV lazy grid and a release-notice banner, turning a Retry-After value into
 * a millisecond delay, and finding a FlatBuffers metadata block inside a mapped buffer. The
 * functions share no state. The only call chain is ShowContent calling refreshItemState on every
 * composition, after it has built the item provider. The grid passes one TvLazyGridState through
 * the item provider, measure policy, semantics, beyond-bounds and scroll modifiers, so all of them
 * work from the same scroll position. readMetadata walks a table directory to one table, then
 * walks a second record list to reach the data map.
 */
package app.sync3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clipScrollableContainer
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.layout.LazyLayout
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.emoji2.text.flatbuffer.MetadataList
import androidx.tv.foundation.PivotOffsets
import androidx.tv.foundation.lazy.grid.TvLazyGridScope
import androidx.tv.foundation.lazy.grid.TvLazyGridState
import com.zenvaria.tv.data.repository.lazyLayoutSemantics
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToLong

object MediaUtils {
    /**
     * Maps the Channel capacity constants and an overflow policy to a concrete channel. Apart from
     * UNLIMITED, any policy other than SUSPEND yields a ConflatedBufferedChannel, and SUSPEND
     * yields a plain BufferedChannel. For example, capacity 5 with DROP_OLDEST gives a five-slot
     * channel that evicts its oldest element, while capacity 5 with SUSPEND makes senders wait
     * when the channel is full.
     */
    fun <E> createChannel(
        capacity: Int,
        onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): BufferedChannel<E> {
        return if (capacity == Channel.CONFLATED) {
            // CONFLATED already means keeping only the newest value, so pairing it with another
            // policy throws IllegalArgumentException instead of silently picking one of the two.
            require(onBufferOverflow == BufferOverflow.SUSPEND) {
                "CONFLATED capacity cannot be used with non-default onBufferOverflow"
            }

            ConflatedBufferedChannel(capacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        } else {
            when (capacity) {
                // A rendezvous channel has no buffer to drop from, so a dropping policy is honored
                // by switching to a one-slot buffer. RENDEZVOUS with DROP_LATEST keeps the first
                // unreceived element and discards newer sends.
                Channel.RENDEZVOUS -> {
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        BufferedChannel(Channel.RENDEZVOUS)
                    } else {
                        ConflatedBufferedChannel(capacity = 1, onBufferOverflow)
                    }
                }
                // UNLIMITED never fills, so the overflow policy is ignored here.
                Channel.UNLIMITED -> BufferedChannel(Channel.UNLIMITED)
                // BUFFERED resolves to the library's default capacity only when senders may
                // suspend; with a dropping policy it collapses to one slot, as RENDEZVOUS does.
                Channel.BUFFERED -> {
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY)
                    } else {
                        ConflatedBufferedChannel(capacity = 1, onBufferOverflow)
                    }
                }
                else -> {
                    // Explicit capacities pass through unchanged.
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        BufferedChannel(capacity)
                    } else {
                        ConflatedBufferedChannel(capacity, onBufferOverflow)
                    }
                }
            }
        }
    }

    // A vertical, non-reversed lazy grid.
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ShowContent(
        modifier: Modifier,
        state: TvLazyGridState,
        slots: Density.(Constraints) -> TvLazyGridSlots,
        contentPadding: PaddingValues,
        userScrollEnabled: Boolean,
        verticalArrangement: Arrangement.Vertical,
        horizontalArrangement: Arrangement.Horizontal,
        pivotOffsets: PivotOffsets,
        content: TvLazyGridScope.() -> Unit
    ) {
        // Holding content in a state object means a new lambda invalidates only the derived states
        // below, instead of re-keying the remember block.
        val latestContent = rememberUpdatedState(content)
        // Keyed only on state, so a new TvLazyGridState discards the whole chain. With referential
        // equality, every new content lambda produces a fresh interval content and, from it, a
        // fresh item provider. The returned property reference reads the current provider on each
        // call, so measurement and semantics observe it lazily.
        val itemProviderLambda = remember(state) {
            val intervalContentState = derivedStateOf(referentialEqualityPolicy()) {
                TvLazyGridIntervalContent(latestContent.value)
            }
            val itemProviderState = derivedStateOf(referentialEqualityPolicy()) {
                TvLazyGridItemProviderImpl(state, intervalContentState.value)
            }
            itemProviderState::value
        }

        val semanticState = remember(state, false) { LazyGridSemanticState(state) }

        // Rebuilt whenever the padding, the slots or either arrangement changes; the constant keys
        // never cause a rebuild.
        val measurePolicy = remember(
            state,
            slots,
            contentPadding,
            false,
            true,
            horizontalArrangement,
            verticalArrangement
        ) {
            LazyGridMeasurePolicy(
                contentPadding,
                itemProviderLambda,
                slots,
                state,
                verticalArrangement,
                horizontalArrangement
            )
        }

        // Set on every composition so the state reports vertical scrolling before measurement and
        // scroll handling read it.
        state.isVertical = true

        // Must run during composition and after the provider exists, so a reordered dataset can
        // move the scroll anchor before measurement uses it.
        refreshItemState(itemProviderLambda, state)

        val orientation = Orientation.Vertical
        // The remeasurement and await-layout modifiers belong to the state and let it force
        // remeasures and wait for layout. Clipping keeps items scrolled outside the viewport from
        // drawing over their neighbours.
        val semanticsModifier = modifier
            .then(state.remeasurementModifier)
            .then(state.awaitLayoutModifier)
            .lazyLayoutSemantics(itemProviderLambda, semanticState, orientation, userScrollEnabled)
            .clipScrollableContainer(orientation)

        val layoutDirection = LocalLayoutDirection.current
        // Lets focus search ask the grid to lay out items past its visible edge. It is rebuilt
        // when the layout direction changes.
        val beyondBoundsState = remember(state) { TvLazyGridBeyondBoundsState(state) }
        val beyondBoundsModifier = remember(state, beyondBoundsState, false, layoutDirection, orientation) {
            LazyLayoutBeyondBoundsModifierLocal(
                beyondBoundsState,
                state.beyondBoundsInfo,
                layoutDirection,
                orientation
            )
        }

        // Read again for the scroll direction, which is always reversed for this grid.
        LocalLayoutDirection.current

        // Scrolling uses pivotOffsets to decide where focused items settle, and prefetching uses
        // the state's prefetch state so items near the viewport are composed ahead of time.
        LazyLayout(
            itemProvider = itemProviderLambda,
            modifier = semanticsModifier
                .then(beyondBoundsModifier)
                .scrollableWithPivot(state, orientation, pivotOffsets, userScrollEnabled, true),
            prefetchState = state.prefetchState,
            measurePolicy = measurePolicy
        )
    }

    @Composable
    fun refreshItemState(itemProviderLambda: () -> TvLazyGridItemProviderImpl, state: TvLazyGridState) {
        val itemProvider = itemProviderLambda()
        // With zero items there is nothing to re-anchor, so the check is skipped.
        if (itemProvider.itemCount > 0) {
            // Read without snapshot observation, so scrolling alone does not recompose the caller.
            val firstIndex = Snapshot.withoutReadObservation { state.scrollPosition.index }
            // Hands the state the current provider and first index so it can adjust its position
            // to the new item order.
            state.updateScrollPositionIfTheFirstItemWasMoved(itemProvider, firstIndex)
        }
    }

    @Composable
    fun ReleaseNoticeBanner(banner: SourceReleaseNoticeBanner, enabled: Boolean, focus: Boolean) {
        val shape = RoundedCornerShape(14.dp)
        // Minimum intrinsic height sizes the row to its tallest child, so the accent strip's
        // fillMaxHeight matches the text block instead of growing. The banner cannot take focus,
        // so D-pad navigation passes over it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .testTag("vod-release-notice")
                .focusProperties { canFocus = false }
                .clearAndSetSemantics {
                    // Title and message are joined into one spoken description; the icon's null
                    // description keeps it from being read on its own.
                    contentDescription = "${banner.title}. ${banner.message}"
                }
                .clip(shape)
                .background(banner.accentColor.copy(alpha = 0.1f), RectangleShape)
                .border(1.dp, banner.accentColor.copy(alpha = 0.45f), shape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Accent strip along the leading edge.
            Box(
                modifier = Modifier
                    .width(4.dp)
                    .fillMaxHeight()
                    .background(banner.accentColor, RectangleShape)
            )
            // Weight 1 gives the content all the width left after the 4 dp strip.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        horizontal = if (enabled) 12.dp else 14.dp,
                        vertical = if (focus) 8.dp else 10.dp
                    ),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon tile is composed only when focus is false.
                if (!focus) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(banner.accentColor.copy(alpha = 0.16f), RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            banner.icon,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = banner.accentColor
                        )
                    }
                }
                // Weight gives the text column the space beside the icon, so long titles ellipsize
                // instead of widening the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = banner.title,
                        color = banner.accentColor,
                        fontSize = if (enabled) 14.sp else 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (enabled) 2 else 1
                    )
                    Text(
                        text = banner.message,
                        color = Color(0xFFDCE1E8),
                        fontSize = if (enabled) 12.5.sp else 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (focus) 2 else 3
                    )
                }
            }
        }
    }

    /**
     * Accepts either a number of seconds or an RFC 1123 date and returns the delay in
     * milliseconds, never negative. Null, blank or unparseable input returns null. For example, "
     * 2.5 " becomes 2500, "-3" becomes 0, and a date 30 seconds ahead yields about 30000.
     */
    fun parseRetryAfterMillis(raw: String?): Long? {
        // The ifBlank block returns from the whole function, so whitespace-only input ends here
        // with null.
        val value = raw?.trim()?.ifBlank { return null } ?: return null

        val retryAfterSeconds = value.toDoubleOrNull()
        if (retryAfterSeconds != null) {
            // Fractional seconds survive until rounding, so 0.0004 seconds becomes 0 ms.
            return (retryAfterSeconds.coerceAtLeast(minimumValue = 0.0) * 1000.0).roundToLong()
        }

        // A date already in the past clamps to 0, and any parse failure is caught and mapped to
        // null. The result depends on the device clock.
        return runCatching {
            (ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli() - System.currentTimeMillis())
                .coerceAtLeast(minimumValue = 0L)
        }.getOrNull()
    }

    @Throws(IOException::class)
    fun readMetadata(buf: MappedByteBuffer): MetadataList {
        // Works on a duplicate so buf's own position and byte order stay unchanged. The duplicate
        // shares the bytes, and the returned MetadataList keeps reading from it.
        val biggerBuffer = buf.duplicate()
        // Positions are moved through the Buffer type so each call binds to Buffer.position(int)
        // on every JDK.
        biggerBuffer.order(ByteOrder.BIG_ENDIAN)

        (biggerBuffer as Buffer).position(biggerBuffer.position() + 4)

        // Masked so the 16-bit count reads as unsigned: 0xFFFF becomes 65535 and is then rejected
        // by the limit.
        val numTags = biggerBuffer.short.toInt() and 0xffff
        if (numTags > 100) {
            throw IOException("Cannot read metadata.")
        }

        (biggerBuffer as Buffer).position(biggerBuffer.position() + 6)

        // -1 means not found. Offsets are masked to unsigned 32-bit values, so a real offset can
        // never equal it.
        var data: Long = -1
        // Each directory record is 16 bytes: a four-byte id, four skipped bytes, a four-byte
        // offset and four more skipped bytes.
        for (i in 0 until numTags) {
            val id = biggerBuffer.int

            (biggerBuffer as Buffer).position(biggerBuffer.position() + 4)
            val index = biggerBuffer.int.toLong() and 0xffffffffL
            (biggerBuffer as Buffer).position(biggerBuffer.position() + 4)

            // Table tag "meta".
            if (1835365473 == id) {
                data = index
                break
            }
        }

        if (data == -1L) {
            throw IOException("Cannot read metadata.")
        }

        // Moving by data minus the current position lands exactly at absolute offset data; for
        // example, position 28 and data 400 moves the buffer by 372.
        val offset = (data - biggerBuffer.position()).toInt()
        (biggerBuffer as Buffer).position(biggerBuffer.position() + offset)

        (biggerBuffer as Buffer).position(biggerBuffer.position() + 12)
        // After 12 skipped bytes comes a count of 12-byte records, each holding an id, an offset
        // from the table start and a discarded int.
        val numCovers = biggerBuffer.int.toLong() and 0xffffffffL
        for (i in 0 until numCovers) {
            val id = biggerBuffer.int
            // When the id matches, this offset is added to the table start, so data 400 and index
            // 16 place the buffer at byte 416.
            val index = biggerBuffer.int.toLong() and 0xffffffffL
            biggerBuffer.int
            // Data map tags "Emji" and "emji".
            if (1164798569 == id || 1701669481 == id) {
                (biggerBuffer as Buffer).position((data + index).toInt())
                val info = MetadataList()
                // FlatBuffers data is little-endian, so the order switches before the root offset
                // is read. The switch also applies to the buffer handed to MetadataList.
                biggerBuffer.order(ByteOrder.LITTLE_ENDIAN)
                // The first int is an offset from its own position to the root table.
                val root = biggerBuffer.position() + biggerBuffer.getInt(biggerBuffer.position())
                info.bb = biggerBuffer
                info.bb_pos = root
                // The vtable lies at the root minus the signed int stored at the root, and the
                // vtable's first short holds its size in bytes.
                info.vtable_start = root - biggerBuffer.getInt(root)
                info.vtable_size = info.bb.getShort(info.vtable_start).toInt()
                return info
            }
        }

        // Reached when no record carries either tag.
        throw IOException("Cannot read metadata.")
    }
}
