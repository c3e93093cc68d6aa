/*
 * Moves playback off a source that has gone down. It first tries the same channel carried by
 * another configured source, and, when refresh is set and no such channel is reachable, it tries a
 * whole other source. The class holds the state the player screen passes in, and its one method,
 * failover, reads sources, candidates and StreamLoginCache probe results. It records back-off
 * deadlines in failoverStore, then forwards nearly all held state to switchChannelSource or
 * applySourceSwitch. Both paths recheck the flows first, so a failover that finishes late does not
 * override a newer choice.
 */
package app.livetv

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.core.WeakDeviceProfile
import app.dns.ProbeStatus
import app.dns.StreamLoginCache
import app.sync.TvViewModel
import app.sync3.StatsTracker
import com.zenvaria.tv.data.repository.IptvPlaylistEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

/**
 * The class adds no state of its own: every constructor value is kept as a property, and most are
 * Compose state holders that failover forwards unchanged, so their meaning is set by the switch
 * functions that receive them.
 */
class SourceFailover(
    val sources: ArrayList<IptvPlaylistEntry>,
    val entry: String,
    val context: Context,
    val sourceId: String,
    val refresh: Boolean,
    val failoverStore: FailoverStore,
    val channelKey: String,
    val candidates: List<EnrichedChannel>,
    val activeKeyFlow: MutableState<String?>,
    val displayNames: State<Map<String, String>>,
    val failoverFlow: MutableState<Int>,
    val groupsVersion: MutableState<Int>,
    val htterror: () -> Unit,
    val failoverPin: MutableState<String?>,
    val healthFlow: MutableState<Map<String, Boolean>>,
    val sourceStatuses: Map<String, String>,
    val offlineFlow: MutableState<Boolean?>,
    val pingLimit: Int,
    val lastSourceFlow: MutableState<Long>,
    val posterFlow: MutableState<Map<String, String?>>,
    val backoffTimer: MutableState<Map<String, Long>>,
    val reachableFlow: MutableState<Map<String, String?>>,
    val catchupMode: MutableState<String?>,
    val recentSources: LinkedHashMap<String, String>,
    val pageSize: Int,
    val nextIndex: Int,
    val refreshAction: () -> Unit,
    val blockedSources: List<String>,
    val retryLimit: Int,
    val lastPlayed: State<Long>,
    val lastSeen: State<Long>,
    val lastSeenFlow: State<Long>,
    val probeTimes: LongArray,
    val heartbeatCounter: MutableLongState,
    val progressCache: MutableState<Map<String, Pair<Int, Int>>>,
    val hostFlow: MutableState<Boolean?>,
    val strictMode: Boolean,
    val currentChannel: EnrichedChannel?,
    val logger: PlaybackController,
    val sourceCatalog: ChannelHealthStore,
    val playerConfig: CategoryTree?,
    val deviceProfile: WeakDeviceProfile,
    val allowFallback: Boolean,
    val networkMonitor: LiveTvCache,
    val timeLabel: State<Int>,
    val cacheStore: StreamQuality,
    val activeSourceFlow: MutableState<String?>,
    val loadingFlow: State<Int>,
    val actionHandlers: Array<(Any?, Any?, Any?) -> Unit>,
    val currentKey: String?,
    val posterJobs: Array<Job?>,
    val lastProbeTime: MutableLongState,
    val stallFlow: State<Int>,
    val sinkFlow: State<Boolean>,
    val dropFlow: MutableState<Boolean>,
    val buildFlow: MutableState<Int>,
    val cancelFlow: MutableState<Boolean>,
    val resumeFlow: MutableState<Int?>,
    val nameFlow: MutableState<Map<String, String?>>,
    val dataFlow: MutableState<List<String>>,
    val statusFlow: MutableState<String?>,
    val errorStatusFlow: MutableState<String?>,
    val pendingCount: MutableLongState,
    val primarySource: MutableIntState,
    val backupSource: MutableIntState,
    val playbackOptions: PlaybackOptions,
    val fallbackEnabled: Boolean,
    val knownSources: Set<String>,
    val sourceOrder: String,
    val session: StreamSession,
    val excludedKeys: Set<String>,
    val pinnedSources: Set<String>,
    val mirrorLabels: Map<String, String>,
    val portFlow: MutableState<String?>,
    val pathFlow: MutableState<String?>,
    val resolvedFlow: MutableState<String?>,
    val workers: Array<Job?>,
    val coroutineScope: CoroutineScope,
    val tokenFlow: MutableState<String>,
    val retryFlow: MutableState<Int>,
    val streamFlow: MutableState<String?>,
    val streamSource: MutableState<String?>,
    val offlineMode: State<String?>,
    val channelTitle: String,
    val finalFlow: MutableState<String?>,
    val outputFlow: MutableState<String?>,
    val compactMode: Boolean,
    val sourceSorter: SourceSorter,
    val retryPolicy: TvViewModel,
    val channelResolver: ChannelResolver,
    val allowRetry: Boolean,
    val fallbackFlow: MutableState<String?>,
    val nameCache: Map<String, String>,
    val resultFlow: MutableState<String?>,
    val focusIndex: MutableIntState,
    val focusRequester: FocusRequester,
    val sessionFlow: MutableState<String?>,
    val lastSwitchFlow: MutableState<Long>,
    val mirrorFlow: MutableState<Int>,
) {
    // Only the candidate filter runs on Dispatchers.IO; the probes, toasts and switch calls resume
    // on the caller's context, and Toast.makeText needs a thread with a Looper, such as the main
    // thread.
    suspend fun failover() {

        // Duplicate source ids collapse into one entry; the set serves only for membership tests
        // in the filter.
        val allowedSources = HashSet<String>().apply { for (source in sources) add(source.id) }
        // Look up the same channel in the other configured sources off the main thread
        val matches = withContext(Dispatchers.IO) {
            // A candidate qualifies when the text after the first colon of its stream URL names a
            // configured source and the whole URL differs from channelKey. For example "42:srcB"
            // yields "srcB" and is kept if some source has id "srcB"; a URL without a colon is
            // tested in full, since substringAfter then returns the whole string.
            candidates.filter { candidate ->
                candidate.source.streamUrl().substringAfter(':') in allowedSources &&
                        candidate.source.streamUrl() != channelKey
            }
        }
        // Stops at the first candidate whose server probes as UP, so only candidates before it get
        // a back-off deadline; any other ProbeStatus counts as unreachable.
        val matchingChannel = matches.firstNotNullOfOrNull { candidate ->

            val serverAvailable =
                StreamLoginCache.probeStatus(candidate.source.serverUrl()) == ProbeStatus.UP

            // elapsedRealtime is monotonic uptime, so a failure seen at 1_000_000 ms holds that
            // source until 1_300_000 ms regardless of wall-clock changes.
            if (serverAvailable) candidate else {

                // Unreachable sources are skipped for the next five minutes
                failoverStore.failoverRetries[
                    candidate.source.streamUrl().substringAfter(':')
                ] = SystemClock.elapsedRealtime() + 300_000L

                // Null makes firstNotNullOfOrNull move on to the next candidate.
                null
            }
        }

        if (matchingChannel != null) {
            // The IO work and probes take time; if activeKeyFlow no longer holds entry, the user
            // has moved on and failover ends without a toast or switch.
            if (activeKeyFlow.value != entry) return
            // runCatching discards any exception from stopping the statistics so the switch still
            // proceeds.
            runCatching { StatsTracker.stopPlaybackStats() }
            val sourceName = displayName(displayNames, sourceId)
            val channelId = matchingChannel.source.channelId()
            // Derived as in the filter, this is the replacement source id, which lets displayName
            // label the new source in the message.
            val streamId = matchingChannel.source.streamUrl()
                .substringAfter(':')
            // The message names the failed source, the channel id and the source it is reopened
            // from; the application context keeps the toast independent of the screen.
            Toast.makeText(
                context.applicationContext,
                "A fonte ${sourceName} está fora do ar; abrindo ${channelId} pela fonte ${displayName(displayNames, streamId)}",
                Toast.LENGTH_LONG
            ).show()
            // Arguments are positional and many share a type, so a swap between two
            // MutableState<String?> flows would still compile; their order must follow
            // switchChannelSource's parameter list, ending with the chosen channel.
            switchChannelSource(
                failoverFlow,
                groupsVersion,
                htterror,
                failoverPin,
                healthFlow,
                sourceStatuses,
                offlineFlow,
                pingLimit,
                lastSourceFlow,
                posterFlow,
                backoffTimer,
                reachableFlow,
                catchupMode,
                recentSources,
                pageSize,
                nextIndex,
                refreshAction,
                blockedSources,
                retryLimit,
                lastPlayed,
                lastSeen,
                lastSeenFlow,
                probeTimes,
                heartbeatCounter,
                progressCache,
                activeKeyFlow,
                hostFlow,
                strictMode,
                currentChannel,
                logger,
                sourceCatalog,
                playerConfig,
                deviceProfile,
                allowFallback,
                networkMonitor,
                timeLabel,
                cacheStore,
                activeSourceFlow,
                loadingFlow,
                actionHandlers,
                currentKey,
                posterJobs,
                lastProbeTime,
                displayNames,
                stallFlow,
                sinkFlow,
                dropFlow,
                buildFlow,
                cancelFlow,
                resumeFlow,
                nameFlow,
                dataFlow,
                statusFlow,
                errorStatusFlow,
                pendingCount,
                primarySource,
                backupSource,
                playbackOptions,
                context,
                fallbackEnabled,
                knownSources,
                sourceOrder,
                session,
                excludedKeys,
                pinnedSources,
                mirrorLabels,
                portFlow,
                pathFlow,
                resolvedFlow,
                workers,
                coroutineScope,
                tokenFlow,
                retryFlow,
                streamFlow,
                streamSource,
                offlineMode,
                channelTitle,
                finalFlow,
                outputFlow,
                compactMode,
                sourceSorter,
                retryPolicy,
                channelResolver,
                allowRetry,
                fallbackFlow,
                nameCache,
                resultFlow,
                focusIndex,
                focusRequester,
                sessionFlow,
                matchingChannel
            )
        } else if (refresh) {
            // Probes each configured source by its playlist URL and takes the first that is UP;
            // sources tried before it get the same five-minute back-off, keyed by the source id
            // directly.
            val fallbackSource = sources.firstNotNullOfOrNull { candidate ->

                val available =
                    StreamLoginCache.probeStatus(candidate.m3uUrl) == ProbeStatus.UP

                if (available) candidate else {

                    failoverStore.failoverRetries[candidate.id] =
                        SystemClock.elapsedRealtime() + 300_000L

                    null
                }
            }
            // If no source is UP, nothing is shown or switched. Otherwise this path also requires
            // activeSourceFlow to still equal sourceId, and return leaves failover itself, not
            // just the let block.
            fallbackSource?.let { fallback ->
                if (activeKeyFlow.value != entry || activeSourceFlow.value != sourceId) return

                // The first name is the failing source, the second the replacement, both resolved
                // through displayNames.
                val fallbackName = displayName(displayNames, sourceId)
                val replacementName = displayName(displayNames, fallback.id)

                Toast.makeText(
                    context.applicationContext,
                    "A fonte $fallbackName está fora do ar; abrindo a fonte $replacementName",
                    Toast.LENGTH_LONG
                ).show()
                // Stores the current uptime, the channel that was playing and the target source id
                // in failoverStore before the switch is applied.
                failoverStore.failoverChannel.value = PendingChannel(
                    SystemClock.elapsedRealtime(),
                    channelKey,
                    fallback.id
                )
                // Makes fallback.id the active source; the trailing false is positional, and its
                // effect is decided inside applySourceSwitch.
                applySourceSwitch(
                    retryPolicy,
                    recentSources,
                    activeSourceFlow,
                    displayNames,
                    probeTimes,
                    heartbeatCounter,
                    actionHandlers,
                    failoverFlow,
                    failoverPin,
                    progressCache,
                    hostFlow,
                    pendingCount,
                    primarySource,
                    backupSource,
                    reachableFlow,
                    healthFlow,
                    lastSwitchFlow,
                    mirrorFlow,
                    activeKeyFlow,
                    offlineMode,
                    tokenFlow,
                    catchupMode,
                    fallback.id,
                    false
                )
            }
        }
    }
}
