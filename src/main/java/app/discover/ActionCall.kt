/*
 * Acts as the (Int, SourcePresentation) callback for a menu choice and writes the result into the
 * Compose state it was given.
 */
package app.discover

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.playback3.SourcePresentation
import app.playback3.clearFlag
import app.playback3.setFilterIndex
import app.playback3.setFocusedIndex

internal class ActionCall(
    private val selectsFilter: Boolean,
    private val menuVisible: MutableState<Boolean>,
    private val flagState: MutableState<Boolean>,
    private val focusedIndexState: MutableIntState,
    private val filterIndexState: MutableIntState,
    private val presentationState: MutableState<SourcePresentation?>
) : Function2<Int, SourcePresentation, Unit> {
    override fun invoke(index: Int, presentation: SourcePresentation) {
        // This runs before either branch, so the menu closes whichever kind of choice was made.
        menuVisible.value = false; flagState.clearFlag();

        // With selectsFilter the presentation argument is ignored; otherwise the index is.
        if (selectsFilter) {
            focusedIndexState.setFocusedIndex(1); filterIndexState.setFilterIndex(index)
        } else {
            presentationState.value = presentation
        }
    }
}
