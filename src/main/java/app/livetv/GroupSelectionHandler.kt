/*
 * Handles a group being opened from a category row. If the given id is the current selection, or
 * the id of the category found for it, the selection is first reset to "all" through
 * applyGroupSelection. The group is then always opened on the playlist model, and errorState is
 * passed on.
 */
package app.livetv

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.sync.ExperimentalSettings
import app.sync.TvViewModel

private class GroupSelectionHandler(
    private val channelRepository: CategoryTree,
    private val playlistRepository: TvViewModel,
    private val selection: MutableState<String?>,
    private val playlistIds: LongArray,
    private val playbackState: MutableLongState,
    private val settings: MutableState<ExperimentalSettings>,
    private val profile: MutableState<Any?>,
    private val onChange: (Any?) -> Any?,
    private val hiddenIds: Set<String?>,
    private val selectedId: String,
    private val selectedName: String,
    private val refreshTrigger: MutableState<Boolean>,
    private val onSuccess: MutableState<Int>,
    private val onFailure: MutableState<Boolean>,
    private val errorState: MutableState<PlaybackState?>,
) : (String?, String?, String) -> Unit {
    override fun invoke(p1: String?, p2: String?, p3: String) {
        // A null p1 never resets the selection. The check also matches when the selection is a
        // sub-value whose category id equals p1.
        if (p1 != null && (p1 == selection.value || channelRepository.findCategory(selection.value)?.id == p1)) {
            applyGroupSelection(playlistIds, playbackState, settings, profile, onChange, selection, channelRepository, hiddenIds, selectedId, selectedName, refreshTrigger, onSuccess, onFailure, "all")
        }
        playlistRepository.openGroup(p2, p3, true)
        io.sentry.f4.E(errorState, 1)
    }
}
