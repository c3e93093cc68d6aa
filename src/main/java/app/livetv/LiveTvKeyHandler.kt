/*
 * Handles key events for the live TV grid while the channel list has focus. Three select keys
 * drive a two-step selection: a key-down records a pending request for the highlighted index, a
 * repeated key-down turns it into a long press, and the key-up moves it into the committed state.
 * Two other keys step the highlight by one either way through stepSelection. Events outside the
 * channel list are never consumed.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Constructor values go to stepSelection unchanged and in declaration order, followed by the step
 * direction.
 */
internal class LiveTvKeyHandler(
    private val focusArea: ClaimOwnerContinuation,
    private val selectionTracker: OccurrenceTracker,
    private val pendingSelection: MutableState<LiveTvGridSelectionRequest?>,
    private val committedSelection: MutableState<LiveTvGridSelectionRequest?>,
    private val entries: List<CatchupEntry>,
    private val indexOffset: Int,
    private val firstKey: String,
    private val firstLookup: HashMap<String, Any>,
    private val secondKey: String,
    private val secondLookup: HashMap<String, Any>,
    private val itemCount: Int,
    private val onChannelSelected: (Any?) -> Any?,
    private val channelSlots: List<Any>,
    private val focusedSlotState: MutableState<Any?>,
    private val catchupSlotState: MutableState<Any?>,
    private val programRows: Array<wg.d1_2>,
    private val onProgramSelected: (Any?) -> Any?,
    private val scrollState: CoroutineScope,
    private val playbackState: MutableState<Any?>,
    private val channelVariantMap: LinkedHashMap<String, Any>,
    private val overlayState: a0.i0_2,
    private val onDismiss: (Any?) -> Any?,
    private val onPlay: () -> Unit,
    private val onRecord: () -> Unit,
    private val focusRequester: g1.m_2,
    private val listState: g1.m_2,
) : (Any?) -> Any? {

    /**
     * Returns boxed true when this handler consumes the event and false otherwise; the cast throws
     * for anything that is not a KeyEvent.
     */
    override fun invoke(event: Any?): Any? {
        val keyEvent = event as KeyEvent
        val nativeEvent = keyEvent.nativeKeyEvent
        var handled = false

        val isUp = Key(nativeEvent.keyCode) == q1.b_2.g
        // Any of these three key codes counts as a select key.
        val isUpAlt = isUp ||
            Key(nativeEvent.keyCode) == q1.b_2.v ||
            Key(nativeEvent.keyCode) == q1.b_2.K

        /* ── Select keys: a key-up commits the pending request, a repeated key-down marks it as a long press ── */
        if (focusArea == ClaimOwnerContinuation.ChannelList && isUpAlt) {
            val snapTarget = pendingSelection.value
            // A key-up with nothing pending is not consumed here and falls through to the step
            // check.
            if (keyEvent.type == KeyEventType.KeyUp && snapTarget != null) {
                pendingSelection.value = null
                committedSelection.value = snapTarget
                return java.lang.Boolean.TRUE
            }
            if (keyEvent.type == KeyEventType.KeyDown) {
                if (snapTarget != null) {
                    // Repeat count 1 is the first auto-repeat, so the long-press flag is set once;
                    // later repeats keep it and are still consumed below.
                    if (nativeEvent.repeatCount == 1) {
                        pendingSelection.value = LiveTvGridSelectionRequest(
                            snapTarget.channelIndex,
                            true
                        )
                    }
                    return java.lang.Boolean.TRUE
                }
                val index = selectionTracker.selectedIndex
                // Entries are stored offset: with index 12 and indexOffset 10, entries[2] is
                // checked; an out-of-range position gives null, which counts as not selected.
                val entry = if (index != null) entries.getOrNull(index - indexOffset) else null
                // When the highlighted entry is already selected, no request is made and the
                // key-down falls through.
                if (index != null && (entry == null || !selectionTracker.isSelected(index, entry.id))) {
                    pendingSelection.value = LiveTvGridSelectionRequest(index, false)
                    return java.lang.Boolean.TRUE
                }
            }
        }

        /* ── Two keys step the selection by -1 / +1 ── */
        if (focusArea == ClaimOwnerContinuation.ChannelList && keyEvent.type == KeyEventType.KeyDown) {
            val keyCode = Key(nativeEvent.keyCode)
            // Maps the two step keys to -1 and +1; 0 means this key does not step.
            val escapeNav = when {
                keyCode == q1.b_2.c -> -1
                keyCode == q1.b_2.d ->  1
                else -> 0
            }
            // Each key-down, auto-repeats included, moves one step.
            if (escapeNav != 0) {
                stepSelection(
                    firstKey,
                    selectionTracker,
                    indexOffset,
                    firstLookup,
                    secondKey,
                    secondLookup,
                    itemCount,
                    entries,
                    onChannelSelected,
                    channelSlots,
                    focusedSlotState,
                    catchupSlotState,
                    programRows,
                    onProgramSelected,
                    scrollState,
                    playbackState,
                    channelVariantMap,
                    overlayState,
                    onDismiss,
                    onPlay,
                    onRecord,
                    focusRequester,
                    listState,
                    escapeNav,
                )
                handled = true
            }
        }
        return handled
    }
}
