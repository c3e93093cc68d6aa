/*
 * Implements MediaSource by forwarding load-control calls to a TrackSelector built from a
 * PlaybackPolicy, and rebuilds that selector when a different policy has been published. Callers
 * write the new policy into configRef, but it is read only in onPrepared. There both policies pass
 * through withEmptyLabel() before comparison, so any difference that method removes does not
 * trigger a rebuild. isPrepared records whether the current delegate is prepared and not yet
 * released. Every selector this source creates shares the one BufferAllocator.
 */
package app.livetv

import app.concurrent.Allocator
import app.media.LoadingInfo
import app.media.MediaSource
import app.media.TrackSelector
import app.media.TrackSelectorBuilder
import app.tv.lists.Preconditions
import common.Timeline
import media.decoder.PeriodHandle
import selection.TrackSelection
import source.MediaPeriodId
import source.TrackGroupArray
import upstream.BufferAllocator
import java.util.concurrent.atomic.AtomicReference

class ChannelMediaSource(
    initial: PlaybackPolicy,
) : MediaSource {
    /**
     * Set by onPrepared and cleared by onReleased; decides whether the outgoing delegate must be
     * released before it is replaced.
     */
    private var isPrepared = false
    private val allocator = BufferAllocator()

    /** Holds the policy to apply the next time a period is prepared. */
    val configRef = AtomicReference(initial)
    /**
     * Policy the current delegate was built from, which is the baseline onPrepared compares
     * configRef against.
     */
    private var config = initial
    private var delegate: TrackSelector = createTrackSelector(config)

    override fun shouldContinueLoading(loadInfo: LoadingInfo?): Boolean = delegate.shouldContinueLoading(loadInfo)

    override fun onReleased(handle: PeriodHandle?) {
        delegate.onReleased(handle)
        isPrepared = false
    }

    override fun onPrepared(handle: PeriodHandle?) {
        val next = configRef.get()
        // Both sides are normalised the same way, so policies that differ only in what
        // withEmptyLabel() removes keep the existing selector.
        if (next.withEmptyLabel() != config.withEmptyLabel()) {
            if (isPrepared) {
                // The old selector is released only if it was prepared, so one that onReleased
                // already handled is not released a second time.
                delegate.onReleased(handle)
            }
            delegate = createTrackSelector(next)
            config = next
        }
        delegate.onPrepared(handle)
        isPrepared = true
    }

    override fun onTracksSelected(
        loadInfo: LoadingInfo?,
        groups: TrackGroupArray,
        selections: Array<TrackSelection>,
    ) = delegate.onTracksSelected(loadInfo, groups, selections)

    override fun getAllocator(handle: PeriodHandle?): Allocator = allocator

    override fun shouldStartPlayback(loadInfo: LoadingInfo?): Boolean = delegate.shouldStartPlayback(loadInfo)

    /**
     * The handle is ignored; the position always comes from whichever selector is current.
     */
    override fun getBufferedPositionUs(handle: PeriodHandle?): Long = delegate.bufferedPositionUs

    override fun isPeriodPrepared(handle: PeriodHandle?): Boolean = false

    override fun onStopped(handle: PeriodHandle?) {
        delegate.reset(handle)
    }

    override fun shouldSkipPeriod(
        handle: PeriodHandle?,
        timeline: Timeline,
        mediaPeriodId: MediaPeriodId,
        positionUs: Long,
    ): Boolean = false

    /**
     * Applies the policy's four buffer durations, target byte size and back buffer to a fresh
     * builder using the shared allocator, and turns off prioritising time over size thresholds.
     */
    private fun createTrackSelector(config: PlaybackPolicy): TrackSelector {
        val builder = TrackSelectorBuilder()
        // checkState fails if build() has already been called on this builder.
        Preconditions.checkState(!builder.buildCalled)
        builder.allocator = allocator
        builder.setBufferDurations(
            config.minBufferMs,
            config.maxBufferMs,
            config.bufferForPlaybackMs,
            config.bufferForPlaybackAfterRebufferMs,
        )
        Preconditions.checkState(!builder.buildCalled)
        builder.targetBufferBytes = config.targetBufferBytes
        builder.setPrioritizeTimeOverSizeThresholds(false)
        builder.setBackBufferMs(config.backBufferMs)
        return builder.build()
    }
}
