/*
 * Selects a channel in the live TV guide once the guide data allows it. invoke returns early when
 * playback is blocked, the load result is EMPTY or selection is paused. Otherwise it resolves a
 * stream id from the channel, provider, category and playlist state and applies it at once. If no
 * id resolves yet, it prepares selection, watches the same state through snapshotFlow for up to
 * eight seconds and applies the first id found. That late id is applied only if selection is still
 * unpaused and the category list is showing and marked ready.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class GuideRefreshJob(
    private val isPlaybackBlocked: Boolean,
    private val isLoadingFlag: q0.u0<ChannelResult>,
    private val guideSource: RouteState,
    private val isPaused: MutableState<Boolean>,
    private val isChannelsReady: q0.u0<Boolean>,
    private val isProvidersReady: q0.u0<Boolean>,
    private val channelId: MutableState<String?>,
    private val providerId: MutableState<String?>,
    private val categoryId: MutableState<String?>,
    private val playlistId: MutableState<String?>,
    private val channelsMap: q0.u0<Map<String, *>>,
    private val providersMap: q0.u0<Map<String, *>>,
    private val categoriesMap: q0.u0<Map<String, *>>,
    private val lastChannelId: MutableState<String?>,
    private val streamTimes: LongArray,
    private val generation: MutableLongState,
    private val channelUrlMap: LinkedHashMap<String, Channel>,
    private val urlTypes: Map<String, Channel>,
    private val maxEntries: Int,
    private val maxRetries: Int,
    private val onSelect: lg.d,
    private val candidates: List<Int>,
    private val limit: Int,
    private val streamIdState: MutableState<String?>,
    private val categoryState: MutableState<String?>,
    private val navState: MutableState<ScreenSection>,
    private val sequenceState: MutableIntState,
    private val focusRequester: g1.m,
    private val attemptState: MutableIntState,
    private val fallbackFocus: g1.m
) {
    /**
     * Suspends for up to 8000 ms while waiting for a resolvable stream id, so it must run in a
     * coroutine.
     */
    suspend operator fun invoke() {
        if (isPlaybackBlocked) return
        if (isLoadingFlag.value == ChannelResult.EMPTY) return
        if (isPaused.value) return
        val direct = resolveStreamId(
            isChannelsReady,
            isProvidersReady,
            channelId,
            providerId,
            categoryId,
            playlistId,
            channelsMap,
            providersMap,
            categoriesMap,
            lastChannelId
        )
        if (direct != null) {
            applyChannelSelection(
                lastChannelId,
                streamTimes,
                generation,
                channelUrlMap,
                urlTypes,
                maxEntries,
                maxRetries,
                onSelect,
                candidates,
                limit,
                streamIdState,
                categoryState,
                navState,
                sequenceState,
                isPaused,
                focusRequester,
                direct
            )
            // Returning here skips the preparation and the timed wait below.
            return
        }
        prepareChannelSelection(
            streamTimes,
            generation,
            navState,
            attemptState,
            isPaused,
            fallbackFocus
        )
        // Wait up to 8 seconds for the guide data to resolve a channel.
        val resolvedId = withTimeoutOrNull(8000L) {
            // snapshotFlow runs resolveStreamId again whenever any state it reads changes, and
            // first() finishes on the first non-null id; on timeout, resolvedId is null.
            snapshotFlow {
                resolveStreamId(
                    isChannelsReady,
                    isProvidersReady,
                    channelId,
                    providerId,
                    categoryId,
                    playlistId,
                    channelsMap,
                    providersMap,
                    categoriesMap,
                    lastChannelId
                )
            }
                .filterNotNull()
                .first()
        }
        // Evaluated after the wait, so it reflects the screen at that moment: the section must be
        // CATEGORY_LIST and categoryListReady[0] must be true.
        val categoryValidated = navState.value == ScreenSection.CATEGORY_LIST && guideSource.categoryListReady[0]
        // Pause may have been set during the wait; if so, the job ends without selecting anything.
        if (isPaused.value) return
        if (resolvedId != null && !isPaused.value && categoryValidated) {
            applyChannelSelection(
                lastChannelId,
                streamTimes,
                generation,
                channelUrlMap,
                urlTypes,
                maxEntries,
                maxRetries,
                onSelect,
                candidates,
                limit,
                streamIdState,
                categoryState,
                navState,
                sequenceState,
                isPaused,
                focusRequester,
                resolvedId
            )
        }
    }

    companion object {
        // Picks the stream to select once channels and providers are loaded, falling back to the
        // last channel if it is still known.
        fun resolveStreamId(
            isChannelsReady: q0.u0<Boolean>,
            isProvidersReady: q0.u0<Boolean>,
            channelId: MutableState<String?>,
            providerId: MutableState<String?>,
            categoryId: MutableState<String?>,
            playlistId: MutableState<String?>,
            channelsMap: q0.u0<Map<String, *>>,
            providersMap: q0.u0<Map<String, *>>,
            categoriesMap: q0.u0<Map<String, *>>,
            lastChannelId: MutableState<String?>
        ): String? {
            // Unless both readiness flags are true, the result is null, whatever the ids hold.
            if (isChannelsReady.value && isProvidersReady.value) {
                // findStreamId receives the four ids in channel, provider, category, playlist
                // order, plus the playlist id again as a separate argument.
                val found = findStreamId(
                    listOf(channelId.value, providerId.value, categoryId.value, playlistId.value),
                    playlistId.value,
                    channelsMap.value,
                    providersMap.value,
                    categoriesMap.value
                )
                if (found != null) return found
                val fallback = lastChannelId.value
                // For example, a last channel id that is no longer a key in channelsMap gives
                // null, as does a null last channel id.
                if (fallback == null || !channelsMap.value.containsKey(fallback)) return null
                return fallback
            }
            return null
        }
    }
}
