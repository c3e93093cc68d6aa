/*
 * Makes a pending guide choice or catch-up start the screen's current selection and updates the
 * shared Compose state in a fixed order. invoke applies a channel picked in the guide, closes the
 * guide, and for catch-up moves to the variant returned by resolveCatchupVariant. When the program
 * changes, it then opens the view for the chosen group. Each switch builds a
 * LiveTvScreenViewHolder from the same set of flows plus a target id, after a telemetry event. The
 * last steps store the program and bump countState.
 */
package app.livetv

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.model.EpgProgram
import kotlinx.coroutines.Job
import java.util.LinkedHashMap

// Switches to fullscreen, applying a guide selection or a catch-up variant first.
class LiveTvScreenState (
        val selectedChannel: EpgProgram?,
        val selectedChannelState: MutableState<EnrichedChannel?>,
        val recentSelections: LinkedHashMap<String?, String>,
        val selectedGroupState: MutableState<String?>,
        val channelState: MutableState<EpgProgram?>,
        val callbacks: Array<Function3<*, *, *, *>?>,
        val variantState: MutableState<String?>,
        val screenKey: String,
        val activeJobs: Array<Job?>,
        val groupsFlow: MutableState<Any?>,
        val channelsFlow: MutableState<Any?>,
        val epgFlow: MutableState<Any?>,
        val playbackFlow: MutableLongState,
        val isPlayingState: MutableState<Any?>,
        val recentFlow: MutableState<Any?>,
        val favoritesFlow: MutableState<Any?>,
        val categoriesFlow: MutableState<Any?>,
        val searchState: MutableState<Any?>,
        val sortState: MutableState<Any?>,
        val filterState: MutableState<Any?>,
        val focusState: MutableState<Any?>,
        val scrollState: MutableState<Any?>,
        val loadingState: MutableState<Any?>,
        val refreshState: MutableState<Any?>,
        val retryState: MutableState<Any?>,
        val volumeState: MutableState<Any?>,
        val readyState: MutableState<Boolean>,
        val countState: MutableState<Int>,
        val groupsByName: Map<String, *>,
        val mapState: MutableState<String?>,
        val maxRetries: Int,
        val startState: MutableState<Any?>,
        val endState: MutableState<Any?>,
        val markerState: MutableState<String?>,
        val lastPlayedState: MutableState<String?>,
        val pendingState: MutableState<Boolean>,
        val catchupChannel: EnrichedChannel?,
        val jobList: Array<Job?>,
        val catchupPlan: PlaybackController2?,
        val clockFlow: MutableLongState,
        val channelIndex: Map<String, EnrichedChannel?>,
        val counterFlow: MutableIntState,
        val fullscreenState: MutableState<Boolean>
    ) : Function0<Unit> {
        
        override fun invoke() {
            // A non-null value is a channel the user picked in the guide, and it is cleared
            // further down so it is used once.
            val channel = selectedChannelState.value
            if (channel != null) {
                val current = channel.channel
                // The switch happens only when the channel or the program differs from the current
                // one. For example, picking "news" while selectedGroupState already holds "news"
                // and the program is unchanged skips telemetry and the view holder but still
                // records the pick below.
                if (current.id != selectedGroupState.value || selectedChannel != channelState.value) {
                    trackLiveTvTelemetry(
                        callbacks,
                        "fullscreen_guide_select",
                        12,
                    )
                    LiveTvScreenViewHolder(
                        screenKey,
                        activeJobs,
                        groupsFlow,
                        channelsFlow,
                        epgFlow,
                        playbackFlow,
                        isPlayingState,
                        recentFlow,
                        favoritesFlow,
                        categoriesFlow,
                        searchState,
                        sortState,
                        filterState,
                        focusState,
                        scrollState,
                        loadingState,
                        refreshState,
                        retryState,
                        volumeState,
                        readyState,
                        countState,
                        current.id,
                        variantState.value
                    )
                }
                // These writes run even when no switch happened, so the guide sync, marker, last
                // played id and per-variant recent entry all follow the pick.
                selectedGroupState.value = current.id
                syncGuideSelection(
                    groupsByName,
                    mapState,
                    maxRetries,
                    startState,
                    endState,
                    variantState.value,
                    current.id,
                )
                markerState.value = current.id
                lastPlayedState.value = current.id
                // The map is keyed by variant, so a later pick in the same variant replaces the
                // value but keeps that key's original position in the LinkedHashMap.
                recentSelections[variantState.value] = current.id
            }
            // This is cleared whether or not a pick existed, so the next call cannot apply the
            // same pick twice.
            selectedChannelState.value = null
            pendingState.value = false
            dismissGuide(
                jobList,
                catchupPlan,
                sortState,
                scrollState,
                selectedGroupState,
                markerState,
            )
            // The clock restarts only when the program is about to change, and channelState still
            // holds the old program here because it is written at the end.
            if (selectedChannel != channelState.value) {
                clockFlow.longValue = 0L
            }
            val activeChannel = selectedChannel
            val sourceChannel = catchupChannel
            // The catch-up step runs only when both a program and a catch-up channel are given, so
            // going live with a null program skips it.
            if (activeChannel != null && sourceChannel != null) {
                // When the channel returned here has a different id from the source channel, the
                // selection moves to that returned id.
                val repair = resolveCatchupVariant(
                    sourceChannel,
                    channelIndex,
                )
                val sourceGroup = repair.channel.id
                val sourceVariant = sourceChannel.channel.id
                if (sourceGroup != sourceVariant) {
                    trackLiveTvTelemetry(
                        callbacks,
                        "catchup_fullscreen_variant",
                        12,
                    )
                    // The view holder receives the source channel id and mapState's value here,
                    // while the selection below moves to the returned id.
                    LiveTvScreenViewHolder(
                        screenKey,
                        activeJobs,
                        groupsFlow,
                        channelsFlow,
                        epgFlow,
                        playbackFlow,
                        isPlayingState,
                        recentFlow,
                        favoritesFlow,
                        categoriesFlow,
                        searchState,
                        sortState,
                        filterState,
                        focusState,
                        scrollState,
                        loadingState,
                        refreshState,
                        retryState,
                        volumeState,
                        readyState,
                        countState,
                        sourceVariant,
                        mapState.value
                    )
                    selectedGroupState.value = repair.channel.id
                    // The marker, last played id and recent entry move only when groupsByName has
                    // the new id. Otherwise only selectedGroupState changes and the marker keeps
                    // its older value, which the next block prefers.
                    if (
                        groupsByName.containsKey(
                            repair.channel.id,
                        )
                    ) {
                        markerState.value = repair.channel.id
                        lastPlayedState.value = repair.channel.id
                        recentSelections[variantState.value] = repair.channel.id
                    }
                }
            }
            // This block must run before channelState is assigned at the end, because after that
            // the condition could not hold and neither the view holder nor the telemetry would
            // fire.
            if (selectedChannel != channelState.value) {
                // The marker takes precedence over the selected group, and when both are null the
                // view holder is skipped but telemetry still fires.
                val group = markerState.value ?: selectedGroupState.value
                if (group != null) {
                    LiveTvScreenViewHolder(
                        screenKey,
                        activeJobs,
                        groupsFlow,
                        channelsFlow,
                        epgFlow,
                        playbackFlow,
                        isPlayingState,
                        recentFlow,
                        favoritesFlow,
                        categoriesFlow,
                        searchState,
                        sortState,
                        filterState,
                        focusState,
                        scrollState,
                        loadingState,
                        refreshState,
                        retryState,
                        volumeState,
                        readyState,
                        countState,
                        group,
                        mapState.value
                    )
                }
                // For example, a null selectedChannel while a program is shown logs
                // "go_live_fullscreen", and a non-null one logs "catchup_fullscreen".
                trackLiveTvTelemetry(
                    callbacks,
                    if (selectedChannel != null) "catchup_fullscreen" else "go_live_fullscreen",
                    12,
                )
            }
            // From here on the program, counter and flags are set on every call, and countState
            // grows by one each time (for example 3 to 4), wrapping to a negative number past
            // Int.MAX_VALUE.
            channelState.value = selectedChannel
            counterFlow.intValue = 0
            fullscreenState.value = false
            readyState.value = true
            countState.value = countState.value + 1
        }
    }
