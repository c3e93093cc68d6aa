/*
 * Keeps the suspended state of FocusArea.startLivePlayback between resumptions, with each field
 * holding one of that call's locals, callbacks or intermediate results so it can carry on from the
 * point where it stopped. On resumption, invokeSuspend stores the incoming result and marks the
 * object as being resumed. It then calls startLivePlayback again with null, false or zero for
 * every other argument, and passes itself as the final parameter so the call can pick up from the
 * values held here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.livetv

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.zenvaria.tv.data.model.DrmConfig
import com.zenvaria.tv.data.model.EpgProgram
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * completion is the caller's continuation, which ContinuationImpl resumes once startLivePlayback
 * finishes.
 */
class LiveTvPlayerContinuation (completion: ContinuationImpl?) : ContinuationImpl(completion) {
        var viewModel: HttpEngineType? = null
        var repository: z4.g_2? = null
        var epgRepository: i5.g_2? = null
        var settingsStore: a5.t_2? = null
        var currentChannelId: String? = null
        var playbackController: PlaybackHealthReporter? = null
        var streamResolver: ResolvedStreamCache? = null
        var pendingChannelId: String? = null
        var pendingUrl: String? = null
        var playbackState: PlaybackPolicy? = null
        var errorState: DecoderStatus? = null
        var trackSelector: TrackSelectorHolder? = null
        var onChannelSelected: Function2<*, *, *>? = null
        var onKeyAction: Function0<*>? = null
        var onLongPress: Function0<*>? = null
        var onReset: Function0<*>? = null
        var isAdultBlocked: Function1<*, *>? = null
        var onFocusChange: Function1<*, *>? = null
        var isCatchupAvailable: Function1<*, *>? = null
        var isLive: Function1<*, *>? = null
        var isHidden: Function1<*, *>? = null
        var onRetry: Function2<*, *, *>? = null
        var cachedChannels: Any? = null
        var cachedEpg: Any? = null
        var cachedProgram: Any? = null
        var cachedUrl: Any? = null
        var pendingResult: Any? = null
        var lastResult: Any? = null
        var recentChannels: List<*>? = null
        var channelRef: kotlin.jvm.internal.x_2? = null
        var programRef: kotlin.jvm.internal.x_2? = null
        var isFullscreen = false
        var isLoading = false
        var hasError = false
        var lastTickMs: Long = 0
        var startTimeMs: Long = 0
        var timeoutMs: Long = 0
        var retryCount = 0
        var selectedIndex = 0
        var resultValue: Any? = null
        /**
         * Records the point to resume from, and invokeSuspend sets the sign bit on top of it
         * before re-entering.
         */
        var continuationState = 0
        var appContext: Context? = null
        var player: ExoPlayer? = null
        var stateRef: AtomicReference<Any?>? = null
        var sourceMap: Map<*, *>? = null
        var channel: EnrichedChannel? = null
        var key: String? = null
        var onResult: Function2<*, *, *>? = null
        var program: EpgProgram? = null
        var drmConfig: DrmConfig? = null
        var candidate: StreamCandidate? = null
        var attempt: StreamAttempt? = null

        
        override fun invokeSuspend(result: Result<Any?>): Any? {
            // The result is stored before re-entry so that the value the suspended call was
            // waiting for is available when it resumes.
            resultValue = result;
            // The sign bit tells the suspended call that it is being resumed.
            continuationState = continuationState or Int.MIN_VALUE
            // The return value is either the finished result or the coroutine suspension marker,
            // which is passed on to whoever resumed this object.
            return FocusArea.startLivePlayback(
                null, null, false, null, null, null, null, null, null, 0L, null, null, 0L, null, null, null, null,
                null, null, false, 0L, null, null, null, null, null, null, null, null, 0, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, this
            )
        }
    }
