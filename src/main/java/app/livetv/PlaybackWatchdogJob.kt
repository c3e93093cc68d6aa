/*
 * Polls a live player in a suspending loop and turns stalls into recovery actions. It returns at
 * once when there is no channel id or there is a failure. Otherwise it waits 2 s (3 s with
 * slowPolling) between passes and keeps going only while the provider's session generation and
 * playing channel still match the resolver's. Each pass builds a LiveTvProgressSample and updates
 * a PositionState that lives only for this call, through a stuck-loading, a playing or a baseline
 * branch. It then acts on the resulting WatchdogDecision through providerState.
 */
package app.livetv

import android.os.SystemClock
import android.view.SurfaceView
import android.view.TextureView
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.delay
import java.lang.ref.WeakReference

internal suspend fun playbackWatchdogJob(
    resolver: ChannelResolver,
    provider: ChannelProvider,
    resolverState: q0.u0_2<ChannelResolver>,
    providerState: q0.u0_2<ChannelProvider>,
) {
    if (resolver.channelId == null || resolver.failure != null) return

    val tracker = PositionState()
    delay(if (resolver.slowPolling) 3_000L else 2_000L)

    // A new session or channel ends the loop at the next check, so a job for old playback stops
    // within one interval.
    while ((provider.playbackSessionGeneration.d() as Number).toLong() == resolver.sessionGeneration &&
        provider.playingChannelId.d() == resolver.channelId
    ) {
        val exoImpl = resolver.player as d5.i0_2
        exoImpl.s0()
        val io = exoImpl.d0
        if (io != null) {
            // Entering and leaving io's monitor makes writes that another thread made under that
            // lock visible before e and g are read.
            synchronized(io) {}
        }

        val nowMs = SystemClock.elapsedRealtime()
        val currentPlaybackMillis = (resolver.player as d5.i0_2).E()
        // A null io gives -1, which turns off frame tracking below and lets the frozen-position
        // check fire.
        val renderedFrameCount = io?.e ?: -1
        val surfaceFrameCount = io?.g ?: 0
        val bufferedRemainingMs = (resolver.player as d5.i0_2).Q()
        val networkMedia3Mills = resolver.lastBytesAtMs.get()

        val exoImpl2 = resolver.player as d5.i0_2
        exoImpl2.s0()
        val isLoading = exoImpl2.r0.g
        val isPlaying = (resolver.player as d5.i0_2).M() == 3
        val isDrmReady = (resolver.player as t4.f_2).j()
        val isResumed = (resolver.player as d5.i0_2).K()
        val resumedChannel = resolverState.value.videoExpected
        val isResetRequested = resolverState.value.audioOnly
        val isForeground = providerState.value.isForeground.d() as Boolean

        // Whether an attached PlayerView of this player shows a usable surface.
        val playerViews = PlayerViewRegistry.viewsByPlayer[resolver.player] as List<*>?
        val surfaceValid = playerViews?.any {
            // Cleared weak references and views bound to another player do not count. With no list
            // registered, surfaceValid stays null, and only false starts the surface-lost path.
            val playerView = (it as WeakReference<*>).get() as PlayerView?
            val surfaceView = playerView?.videoSurfaceView
            playerView != null && playerView.player === resolver.player && playerView.isAttachedToWindow &&
                playerView.width > 0 && when (surfaceView) {
                    is SurfaceView -> surfaceView.holder.surface.isValid
                    is TextureView -> surfaceView.isAvailable
                    else -> false
                }
        }
        val hasPendingRecovery = provider.pendingRecovery.d() != null
        val isDrmComplete = (resolver.player as t4.f_2).c() == null

        val currentSample = LiveTvProgressSample(
            nowMs,
            currentPlaybackMillis,
            renderedFrameCount,
            surfaceFrameCount,
            bufferedRemainingMs,
            networkMedia3Mills,
            isLoading,
            isPlaying,
            isDrmReady,
            isResumed,
            resumedChannel,
            isResetRequested,
            isForeground,
            surfaceValid,
            hasPendingRecovery,
            isDrmComplete,
        )

        // On the first pass previous is null, so the baseline branch only seeds the tracker.
        val previous = tracker.session
        val decision: WatchdogDecision
        if (previous != null && isForeground && isResumed && !hasPendingRecovery && !isPlaying &&
            resumedChannel && isLoading && isDrmComplete
        ) {
            // Still loading and never became ready.
            val stuckSince = tracker.stuckSinceMs ?: run {
                tracker.stuckSinceMs = nowMs
                nowMs
            }
            tracker.session = currentSample
            tracker.frameProgressAtMs = nowMs
            tracker.positionProgressAtMs = nowMs
            tracker.loadingSinceMs = null
            tracker.surfaceLostSinceMs = null
            tracker.reattachTried = false
            tracker.lastReattachAtMs = 0L
            // Example: last bytes at 10_000, stuck since 14_000, now 18_500. Then 8_500 ≥ 8_000
            // and 4_500 ≥ 4_000, so the decision is DEAD_CONNECTION.
            decision = if (networkMedia3Mills > 0L &&
                nowMs - networkMedia3Mills >= 8_000L &&
                nowMs - stuckSince >= 4_000L
            ) {
                WatchdogDecision.DEAD_CONNECTION
            } else {
                WatchdogDecision.NONE
            }
        } else {
            tracker.stuckSinceMs = null
            if (previous != null && isForeground && isResumed && !hasPendingRecovery && isPlaying && isDrmReady) {
                // Playing: follow position, frame and surface progress.
                tracker.session = currentSample
                if (currentPlaybackMillis != previous.currentPlaybackMillis) {
                    tracker.positionProgressAtMs = nowMs
                }
                // A changed frame count allows a reattach again, so one reattach is tried per
                // stall.
                if (renderedFrameCount != previous.renderedFrameCount) {
                    tracker.frameProgressAtMs = nowMs
                    tracker.reattachTried = false
                }
                if (isLoading) {
                    if (tracker.loadingSinceMs == null) {
                        tracker.loadingSinceMs = nowMs
                    }
                } else {
                    tracker.loadingSinceMs = null
                }

                decision = if (!isResetRequested && surfaceValid == false) {
                    if (tracker.surfaceLostSinceMs == null) {
                        tracker.surfaceLostSinceMs = nowMs
                    }
                    // Only one reattach is tried per loss, once the surface has been gone for 6 s.
                    // After that it returns NONE until frames change or the baseline resets.
                    if (!tracker.reattachTried) {
                        val surfaceLostSince = requireNotNull(tracker.surfaceLostSinceMs)
                        if (nowMs - surfaceLostSince >= 6_000L) {
                            tracker.reattachTried = true
                            tracker.lastReattachAtMs = nowMs
                            WatchdogDecision.REATTACH_SURFACE
                        } else {
                            WatchdogDecision.NONE
                        }
                    } else {
                        WatchdogDecision.NONE
                    }
                } else {
                    tracker.surfaceLostSinceMs = null
                    val loadingSince = tracker.loadingSinceMs
                    // While playing, a dead connection also needs bufferedRemainingMs at or below
                    // 3_000, so a larger buffer delays this decision.
                    if (isDrmComplete &&
                        networkMedia3Mills > 0L &&
                        nowMs - networkMedia3Mills >= 8_000L &&
                        loadingSince != null &&
                        nowMs - loadingSince >= 4_000L &&
                        bufferedRemainingMs <= 3_000L
                    ) {
                        WatchdogDecision.DEAD_CONNECTION
                    } else {
                        val tracksFrames = !isResetRequested && resumedChannel && renderedFrameCount >= 0
                        val frameStallMs = if (tracksFrames) nowMs - tracker.frameProgressAtMs else 0L
                        val positionFrozen = nowMs - tracker.positionProgressAtMs >= 8_000L
                        // Example with frames stopped at 100_000 and 2 s polls: at 106_000 the
                        // 6_000 stall triggers one reattach. At 108_000 only 2_000 have passed
                        // since that reattach. At 110_000 the 10_000 stall and the 4_000 gap give
                        // FROZEN_VIDEO.
                        if (tracksFrames && frameStallMs >= 5_000L && !tracker.reattachTried) {
                            tracker.reattachTried = true
                            tracker.lastReattachAtMs = nowMs
                            WatchdogDecision.REATTACH_SURFACE
                        } else if (tracksFrames && frameStallMs >= 8_000L &&
                            nowMs - tracker.lastReattachAtMs >= 3_000L
                        ) {
                            WatchdogDecision.FROZEN_VIDEO
                        } else if (positionFrozen && nowMs - tracker.lastReattachAtMs >= 3_000L &&
                            (isResetRequested || renderedFrameCount < 0 || nowMs - tracker.frameProgressAtMs >= 8_000L)
                        ) {
                            WatchdogDecision.FROZEN_POSITION
                        } else {
                            WatchdogDecision.NONE
                        }
                    }
                }
            } else {
                // Default baseline: reset trackers to the current sample
                tracker.session = currentSample
                // Any pass that fails both conditions above restarts every timer from now, so
                // stalls are measured only while those conditions hold.
                tracker.frameProgressAtMs = nowMs
                tracker.positionProgressAtMs = nowMs
                tracker.loadingSinceMs = null
                tracker.surfaceLostSinceMs = null
                tracker.reattachTried = false
                tracker.lastReattachAtMs = 0L
                decision = WatchdogDecision.NONE
            }
        }

        // Dispatch goes by ordinal, so it depends on the declaration order of WatchdogDecision;
        // ordinal 0 does nothing.
        when (decision.ordinal) {
            0 -> { }
            1 -> {
                PlaybackHealthReporter.updateSessionFields(
                    resolver.healthReporter, null, null, null, "video_surface_stalled", "reattach_video", null, 79
                )
                providerState.value.requestSurfaceReattach()
            }
            else -> {
                val reason = when (decision.ordinal) {
                    2 -> "dead_stream_no_bytes"
                    3 -> "video_lost_audio_only"
                    else -> "frozen_position_watchdog"
                }
                // The loop keeps running after a recovery request. It ends only when the
                // generation or channel check fails or the coroutine is cancelled.
                providerState.value.attemptPlaybackRecovery(reason)
            }
        }

        val pollIntervalMs = if (resolver.slowPolling) 3_000L else 2_000L
        delay(pollIntervalMs)
    }
}
