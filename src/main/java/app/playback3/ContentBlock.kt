package app.playback3

/**
 * Composable content block: remembers the list callbacks and hands the list
 * state and flags on to [l7_2.n].
 */
class ContentBlock(
    val loading: Boolean,
    val refreshing: Boolean,
    val showHint: Boolean,
    val items: List<*>,
    val entries: List<*>,
    val compact: Boolean,
    val listState: androidx.compose.foundation.lazy.LazyListState,
    val showDetails: Boolean,
    val showProgress: Boolean,
    val focusEnabled: Boolean,
    val columns: Int,
    val isTv: Boolean,
    val selectionMode: Boolean,
    val selectedState: androidx.compose.runtime.MutableState<*>,
    val filterState: androidx.compose.runtime.MutableState<n7_2>,
    val editMode: androidx.compose.runtime.MutableState<Boolean>,
    val onItemClick: Function1<*, *>,
    val focusedKeyState: androidx.compose.runtime.MutableState<*>,
    val rowState: androidx.compose.runtime.MutableIntState,
    val indexState: androidx.compose.runtime.MutableIntState,
    val pendingState: androidx.compose.runtime.MutableState<*>,
    val onBack: () -> Unit,
    val actions: n4_2,
    val readOnly: Boolean,
    val draggedIndex: androidx.compose.runtime.MutableState<Int?>,
) : (androidx.compose.ui.Modifier, androidx.compose.runtime.Composer, Int) -> Unit {

    override fun invoke(modifier: androidx.compose.ui.Modifier, composer: androidx.compose.runtime.Composer, changed: Int) {
        var flags = changed
        // The low bits record whether the modifier changed. They are filled in here only when the
        // caller left them unset: 4 if composer.changed reports it, otherwise 2.
        if ((flags and 6) == 0) {
            flags = flags or if (composer.changed(modifier)) 4 else 2
        }
        // The body is skipped entirely only for the flag pattern 18 and only when composer.skipping
        // allows it.
        if ((flags and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            l7_2.l
            val editing = editMode.value
            // The index is -1 except while editing with nothing dragged and rowState at 1. This is
            // the same condition as reorderable below, so the two always agree.
            val reorderIndex =
                if (editing && draggedIndex.value == null && rowState.intValue == 1) indexState.intValue else -1
            val busy = loading || refreshing
            val hintVisible = showHint && !refreshing
            val empty = items.isEmpty()
            // This compares against a freshly built n7_2(null, 7), so it relies on value equality,
            // not identity.
            val filtered = filterState.value != n7_2(null, 7)
            val reorderable = editMode.value && draggedIndex.value == null && rowState.intValue == 1

            composer.startReplaceGroup(-1323644260)
            // Each handler is rebuilt only when one of its inputs reports a change or its slot is
            // still empty. Otherwise the stored instance is reused, so l7_2.n keeps receiving the
            // same callback object.
            val clickChanged = composer.changed(selectionMode) or composer.changed(selectedState) or
                composer.changed(filterState) or composer.changed(editMode) or composer.changed(onItemClick)
            var clickHandler = composer.rememberedValue()
            val emptySlot = androidx.compose.runtime.Composer.Empty
            if (clickChanged || clickHandler === emptySlot) {
                val created = la.a0_2(selectionMode, onItemClick, selectedState, filterState, editMode)
                composer.updateRememberedValue(created)
                clickHandler = created
            }
            val itemClick = clickHandler as Function1<*, *>

            composer.endReplaceGroup(); composer.startReplaceGroup(-1323639640); val focusChanged = composer.changed(editMode) or
                composer.changed(focusedKeyState) or composer.changed(focusEnabled) or composer.changed(rowState) or
                composer.changed(indexState) or composer.changed(pendingState)
            var focusHandler = composer.rememberedValue()
            if (focusChanged || focusHandler === emptySlot) {
                val created = la.z_2(focusEnabled, editMode, focusedKeyState, rowState, indexState, pendingState)
                composer.updateRememberedValue(created)
                focusHandler = created
            }
            val itemFocus = focusHandler as Function2<*, *, *>

            composer.endReplaceGroup(); composer.startReplaceGroup(-1323631626); val backChanged = composer.changed(editMode) or
                composer.changed(filterState) or composer.changed(onBack)
            var backHandler = composer.rememberedValue()
            if (backChanged || backHandler === emptySlot) {
                backHandler = z5_2(onBack, editMode, filterState)
                composer.updateRememberedValue(backHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val back = backHandler as () -> Unit
            composer.endReplaceGroup()

            // Only flag bits 1–3 pass through, moved to bits 19–21. For example, flags 4 becomes
            // 0x100000.
            l7_2.n(
                entries, compact, listState, showDetails, showProgress, focusEnabled, columns, reorderIndex,
                busy, isTv, empty, filtered, reorderable, itemClick, itemFocus, back, modifier, actions,
                readOnly, hintVisible, composer, 0, (flags shl 18) and 0x380000
            )
        }
    }
}
