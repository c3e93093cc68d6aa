/*
 * Handles the signal that a tuned channel is now playing healthily, but only when it matches the
 * current request and loading has settled. It clears the error and retry state, marks the active
 * session healthy and posts a HealthyState. With health tracking on, it claims the pending
 * attempt; if that attempt is for this channel and request key, it purges pinned route-cache
 * entries and records a "stable" outcome. It then records the HEALTHY stage, resets source and
 * playlist state, remembers the channel as a success on a background executor, and may store a
 * format hint in a shared cache capped at 128 entries.
 */
package app.livetv

import android.os.SystemClock
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import cache.RouteCache
import com.zenvaria.tv.data.model.PlaybackOverride
import java.net.URI
import settings.PlayerSettings

/**
 * Every constructor parameter is state shared with the caller; invoke reads and mutates these in
 * place and returns nothing.
 */
class ChannelSwitchHandler2(
    private val rootState: EvictionHandler,
    private val clock: TimestampHolder,
    private val repository: PlaybackHealthReporter,
    private val sessionHolder: MixedHolder,
    private val settingsStore: PlaybackSession,
    private val healthMonitor: LiveTvTuningController,
    private val playlistRef: ChannelItem2?,
    private val configFlow: MutableState<String?>,
    private val statusFlow: MutableLongState,
    private val loadingFlow: MutableState<String?>,
    private val deadlineFlow: MutableState<String?>,
    private val channelFlow: MutableState<String?>,
    private val errorFlow: MutableState<String?>,
    private val retryFlow: MutableState<String?>,
    private val cacheHolder: MutableLongState,
    private val sourceFlow: MutableIntState,
    private val playlistFlow: MutableState<String?>,
    private val categoryFlow: MutableState<String?>,
    private val physicalIdFlow: StreamPreferenceStore,
    private val timestampFlow: MutableState<PlaybackOverride?>,
    private val activeFlow: q0.u0<PlayerSettings>,
    private val pendingFlow: q0.u0<String?>
) {
    /**
     * physicalId and elapsed identify the request that became healthy; if configFlow or statusFlow
     * has since moved to another channel or request key, the signal is stale and nothing happens.
     */
    operator fun invoke(physicalId: String, elapsed: Long) {
        if (configFlow.value != physicalId || statusFlow.longValue != elapsed) return
        // Proceeds when isPlaybackSettled holds for loadingFlow, or when isPlaybackPending holds
        // for deadlineFlow while isLoadingGuard does not hold for channelFlow.
        if (!(isPlaybackSettled(loadingFlow) || (isPlaybackPending(deadlineFlow) && !isLoadingGuard(channelFlow)))) return
        errorFlow.value = null
        rootState.evictionPending = false
        // A held retry key is released through the reporter and then cleared, so a later signal on
        // this path cannot release it again.
        retryFlow.value?.let {
            repository.release(it, true)
            retryFlow.value = null
        }
        val staleIdleCutoffMillis = clock.timestampMillis
        repository.activeSession?.let {
            it.healthy = true
        }
        sessionHolder.post(HealthyState(requestKey = elapsed, channelId = physicalId))
        if (settingsStore.features.healthTracking.isEnabled()) {
            val claimedAttempt = settingsStore.claimAttempt()
            val currentAttempt = claimedAttempt.channel
            SystemClock.elapsedRealtime()
            val stabilityTracker = settingsStore.stabilityTracker
            if (physicalId == stabilityTracker.channelId) {
                val cooldownUntil = stabilityTracker.cooldownUntil
                elapsed.compareTo(cooldownUntil)
            }
            // Only an attempt for this same channel and request key counts, so an attempt left
            // over from an earlier switch is not recorded as stable.
            if (currentAttempt != null && currentAttempt.stream.physicalId == physicalId && claimedAttempt.requestKey == elapsed) {
                // Uses the redirect URL when present, else the stream URL; a malformed URI or a
                // missing host yields null instead of throwing.
                val host = runCatching { URI(claimedAttempt.redirectUrl ?: currentAttempt.stream.url).host?.lowercase() }.getOrNull()
                val channelKey = resolveChannelKey(claimedAttempt.sourceUrl, currentAttempt)
                val pinnedPortal = settingsStore.pinnedState
                // Purges only when the pinned state pins this channel to itself and that channel
                // is non-null.
                if (pinnedPortal.channelId == physicalId && pinnedPortal.pinnedChannelId == pinnedPortal.channelId && pinnedPortal.channelId != null) {
                    // Drop cached routes for this channel in every scope.
                    for (tier in CooperationScope.entries) {
                        // Cache keys include the scope, so each CooperationScope entry is removed
                        // from both the primary and secondary maps.
                        pinnedPortal.cache.primaryEntries.remove(RouteCache.cacheKey(tier, physicalId, host, channelKey))
                        pinnedPortal.cache.secondaryEntries.remove(RouteCache.cacheKey(tier, physicalId, host, channelKey))
                    }
                }
                val dropped = settingsStore.classifyAttempt(claimedAttempt)
                StabilityTracker.record(settingsStore.stabilityTracker, "stable", claimedAttempt, settingsStore.pinnedState, settingsStore.outcomeListener, dropped)
            }
        }
        // The attempt is looked up by cacheHolder's value, not by elapsed; if none is found, no
        // stage is recorded.
        healthMonitor.attemptFor(cacheHolder.longValue)?.let {
            it.recordStage(PlaybackStatus.HEALTHY, elapsed)
        }
        sourceFlow.intValue = 0
        playlistFlow.value = null
        playlistRef?.let { channel ->
            if (channel.stream.physicalId != physicalId) return@let
            val channelKey = resolveChannelKey(categoryFlow.value, channel)
            // rememberSuccess runs on the shared executor, so the store write does not block this
            // call.
            SwitchDiagnostics.executor.execute {
                physicalIdFlow.rememberSuccess(channelKey, channel)
            }
            // A format hint is considered only when no PlaybackOverride is set.
            if (timestampFlow.value == null) {
                val formatCache = ChannelInfo3.formatCache
                val channelId = channel.stream.physicalId
                val config = ChannelInfo3.resolvePreference(activeFlow.value.formatOverrides, channel.stream.physicalId, emptyMap())
                val rawUrl = channel.stream.url
                val selectedUrl = pendingFlow.value
                val now = SystemClock.elapsedRealtime()
                synchronized(formatCache) {
                    // Needs a configured URL, a parseable raw stream URL and a selected URL; if
                    // any is missing, the cache is left untouched.
                    if (ChannelInfo3.configuredUrl(config) != null && ChannelInfo3.parseStreamUrl(rawUrl) != null && selectedUrl != null) {
                        val trimmed = selectedUrl.trim()
                        val withoutQuery = trimmed.substringBefore('?', trimmed)
                        // Query and fragment are stripped before the check: "live.M3U8?t=1#a"
                        // becomes "live.M3U8" and gives HLS, while "live.ts" or any other ending
                        // gives TS.
                        val format = if (withoutQuery.substringBefore('#', withoutQuery).endsWith(".m3u8", ignoreCase = true)) {
                            StreamFormat.HLS
                        } else {
                            StreamFormat.TS
                        }
                        // The old hint is removed first, so if the played format matches the
                        // configured one, no hint is left.
                        formatCache.hints.remove(channelId)
                        // Only keep a hint (for two hours) when the played format differs from the configured one.
                        if (format != ChannelInfo3.configuredFormat(config)) {
                            // The expiry is based on elapsedRealtime, so changes to the wall clock
                            // do not shift it.
                            formatCache.hints[channelId] = FormatHint(format, now + 7200000L)
                            // Removes whichever key the map iterates first until at most 128
                            // entries remain.
                            while (formatCache.hints.size > 128) {
                                formatCache.hints.remove(formatCache.hints.keys.first())
                            }
                        }
                    }
                }
            }
        }
    }
}
