package app.livetv

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.cache.CatchupCache
import app.datasource.Http
import app.core.WeakDeviceProfile
import app.drm.DrmSessionProvider
import app.speed.LiveSpeedController
import com.zenvaria.tv.data.model.DrmConfig
import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * Snapshot of the state the live TV playback engine reads.
 *
 * `currentPlaybackHeaders` is a shared [AtomicReference] container, so reads
 * through it see the latest headers rather than a copy.
 */
data class LiveTvPlaybackEngineInput(
    val context: Context,
    val exoPlayer: ExoPlayer,
    val playbackScope: CoroutineScope,
    val playbackTelemetry: PlaybackHealthReporter,
    val currentPlaybackHeaders: AtomicReference<Map<String, String>>,
    val okHttpDataSourceFactory: Http,
    val drmSessionManagerProvider: DrmSessionProvider,
    val evictIptvConnections: () -> Unit,
    val lastStreamByteAtMs: AtomicLong,
    val totalStreamBytes: AtomicLong,
    val catchupCache: CatchupCache?,
    val liveTrackCap: LiveTvTrackCap,
    val liveTvCatchupCacheEnabled: Boolean,
    val liveTvPlaybackProfileSetting: PlaybackStatus,
    val liveTvNetworkExperiment: HttpEngineType,
    val isLowRamDeviceForCache: Boolean,
    val playingChannel: EnrichedChannel?,
    val playingChannelDisplayName: String?,
    val playingChannelId: String?,
    val playingCatchupProgram: EpgProgram?,
    val catchupRetryAttempt: Int,
    val liveRetryAttempt: Int,
    val catchupUrlAnchorOffsetMs: Long,
    val catchupInSegmentSeekMs: Long,
    val requestedStreamUrl: String?,
    val alternateProtocolActive: Boolean,
    val strictStremioUnavailableDetail: String?,
    val currentRequestHeaders: Map<String, String>,
    val currentDrmInfo: DrmConfig?,
    val currentLiveTargetOffsetMs: Long,
    val currentStreamUrl: String?,
    val playbackSessionGeneration: Long,
    val retuneSignal: Int,
    val playbackReadySeen: Boolean,
    val playbackFirstFrameSeen: Boolean,
    val playbackAudioOnlyConfirmed: Boolean,
    val pendingRecoveryReasonValue: String?,
    val playbackWatchdogAttempt: Int,
    val bufferingStartedAt: Long?,
    val lastPreparedPlaybackKey: String?,
    val unconfirmedAutomaticStartup: Boolean,
    val selectedProviderId: String,
    val selectedCategoryId: String,
    val currentHealthRecord: LiveTvHealthRecord?,
    val weakPlaybackVariantController: WeakLiveTvPlaybackVariantController,
    val weakDeviceProfile: WeakDeviceProfile,
    val prefer720pLiveTv: Boolean,
    val playbackVariantIndex: VariantIndex,
    val liveTvHealthStore: StreamHealthStore,
    val liveTvWeakDefaultQuality: LiveTvWeakDefaultQuality,
    val liveTvAutomaticSourceFailover: Boolean,
    val filteredChannelIndexById: Map<String, Int>,
    val stableV2Policy: PlaybackPolicy,
    val stableV2MemoryTier: DecoderStatus,
    val stableV2SourceHealth: HealthStatus,
    val stableV2RecoveryCoordinator: Logger2,
    val livePlaybackSpeedControl: LiveSpeedController?,
    val stableV2RebufferLevel: Int,
    val tuneTrace: PlaybackStageLogger?,
)
