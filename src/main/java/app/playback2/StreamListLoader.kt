/*
 * Builds click handlers for the player and live TV screens. Each factory captures Compose state,
 * callbacks and a coroutine scope, and returns a no-argument lambda that does the work only when
 * invoked. The track-menu handler resets focus, derives a group and track position from the
 * current subtitle, shows the menu and requests focus from a coroutine. The category handler
 * forwards to loadCategory with the category id. The channel handler switches visibility flags on
 * the result of isChannelAvailable. The update handler starts ApkDownloader only when no job
 * stored in downloadJob is still active.
 */
package app.playback2

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import app.details.ReferenceAdapter
import app.livetv.EnrichedChannel
import app.livetv.LiveCategory
import app.livetv.StateResetAction
import app.livetv.ValueSetter
import app.livetv.isChannelAvailable
import app.livetv.loadCategory
import app.playback3.ApkDownloader
import app.update.AppUpdate
import app.update.UpdateChecker
import app.update.UpdateDownloader
import app.update.UpdateStateManager
import com.zenvaria.tv.data.model.ChannelDetails
import com.zenvaria.tv.data.model.Device
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Opens the track menu: preselects the language group and the track inside it, shows the menu
 * and requests focus for it.
 */
internal fun trackMenuOpenAction(
    groups: List<Pair<String, List<Pair<*, Device>>>>,
    scope: CoroutineScope,
    focusedRow: MutableIntState,
    focusedColumn: MutableIntState,
    uiState: State<PlayerUiState>,
    selectedGroupIndex: MutableIntState,
    selectedTrackIndex: MutableIntState,
    menuVisible: MutableState<Boolean>,
    focusRequester: FocusRequester,
): () -> Unit = {
    setFocusedRow(focusedRow, 0)
    focusedColumn.intValue = 0
    val current = uiState.value.selectedSubtitle
    if (current != null) {
        // The preferred language is used when it is forced, or when the selected track is in none of the groups.
        val usePreferredLanguage = uiState.value.preferSubtitleLanguage &&
            !uiState.value.preferredSubtitleLanguage.isBlank() &&
            (uiState.value.forcePreferredSubtitleLanguage || uiState.value.selectedSubtitle.let { selected ->
                selected != null && groups.none { group -> group.second.any { it.second.id == selected.id } }
            })
        // Example: if the preferred language matches the group at list index 2, selectedGroupIndex
        // becomes 3 and the track position 0; with no match both are 0.
        if (usePreferredLanguage) {
            val language = uiState.value.preferredSubtitleLanguage
            val groupIndex = groups.indexOfFirst { it.first.equals(language, ignoreCase = true) }
            // Group positions are 1-based here; 0 is used when no group matches.
            selectedGroupIndex.intValue = if (groupIndex >= 0) groupIndex + 1 else 0
            setSelectedTrackIndex(selectedTrackIndex, 0)
        } else {
            // The subtitle's language goes through languageDisplayName before it is compared with
            // the group titles, ignoring case.
            val language = languageDisplayName(current.language)
            val groupIndex = groups.indexOfFirst { it.first.equals(language, ignoreCase = true) }
            selectedGroupIndex.intValue = if (groupIndex >= 0) groupIndex + 1 else 0
            // Group position 0 means no group, so getOrNull(-1) yields null and the track position
            // falls back to 0.
            val tracks = groups.getOrNull(selectedGroupIndex.intValue - 1)?.second
            // indexOfFirst gives -1 when the track is not in the group; coerceAtLeast turns that
            // into 0, so the first track is preselected.
            val trackIndex = tracks?.indexOfFirst { it.second.id == current.id }?.coerceAtLeast(0) ?: 0
            setSelectedTrackIndex(selectedTrackIndex, trackIndex)
        }
    } else {
        // With no subtitle selected, the menu opens at position 0 in both lists.
        selectedGroupIndex.intValue = 0
        setSelectedTrackIndex(selectedTrackIndex, 0)
    }
    menuVisible.value = true
    scope.launch { requestMenuFocus(focusRequester) }
}

/**
 * Loads the given live category.
 */
internal fun categoryLoadAction(
    category: LiveCategory,
    onResult: (String) -> Unit,
    keys: Array<String>,
    labels: Array<String>,
    query: String,
    onError: (String) -> Unit,
    jobs: Array<Job>,
    scope: CoroutineScope,
    loadingState: MutableState<Boolean>,
): () -> Unit = {
    loadCategory(onResult, keys, labels, query, onError, jobs, scope, loadingState, category.id, false)
}

/**
 * Shows the selected channel, or the unavailable state when the channel details are not usable.
 */
internal fun channelSelectAction(
    searchText: ReferenceAdapter,
    channel: EnrichedChannel,
    titleText: ReferenceAdapter,
    details: ChannelDetails,
    selectedChannel: ValueSetter<EnrichedChannel?>,
    detailsVisible: ValueSetter<Boolean>,
    playerVisible: ValueSetter<Boolean>,
    unavailableVisible: ValueSetter<Boolean>,
    resetAction: StateResetAction,
): () -> Unit = {
    searchText.setText(channel.info.title())
    titleText.setText(channel.info.title())
    if (!isChannelAvailable(details)) {
        // Unavailable channel: the selection is cleared and details and player are hidden, and
        // resetAction.reset runs only after these flags are set.
        selectedChannel.update(null)
        detailsVisible.update(false)
        playerVisible.update(false)
        unavailableVisible.update(true)
        resetAction.reset()
    } else {
        // Available channel: the unavailable flag is cleared before details and player are shown.
        selectedChannel.update(channel)
        unavailableVisible.update(false)
        detailsVisible.update(true)
        playerVisible.update(true)
    }
}

/**
 * Starts the update download unless one is already running.
 */
internal fun updateDownloadAction(
    checker: UpdateChecker,
    update: AppUpdate,
    scope: CoroutineScope,
    downloadJob: MutableState<Job?>,
    stateManager: UpdateStateManager,
    context: Context,
    downloader: UpdateDownloader,
    onFinished: (Any?, Any?) -> Unit,
    progress: MutableState<Float>,
): () -> Unit = {
    val job = downloadJob.value
    if ((job == null || !job.isActive) && checker.isUpdateAvailable()) {
        // The new Job replaces the old one in downloadJob, so later calls find it active until
        // ApkDownloader returns, and no second download starts meanwhile.
        downloadJob.value = scope.launch {
            ApkDownloader(stateManager, update, context, downloader, onFinished, progress)
        }
    }
}
