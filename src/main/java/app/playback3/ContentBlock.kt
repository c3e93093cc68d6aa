/*
 * Derives the list arguments for l7_2.n from the flags and from the editMode, draggedIndex,
 * rowState, indexState and filterState states. Three handlers, built by la.a0_2, la.z_2 and z5_2,
 * are kept in composer slots. Each is rebuilt only when one of the inputs it captures reports a
 * change or its slot still holds the empty marker q0.k_2.a. The modifier's change bits decide
 * whether the body runs at all or composer.T() is called instead.
 */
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
    val listState: a0.i0_2,
    val showDetails: Boolean,
    val showProgress: Boolean,
    val focusEnabled: Boolean,
    val columns: Int,
    val isTv: Boolean,
    val selectionMode: Boolean,
    val selectedState: q0.u0_2<*>,
    val filterState: q0.u0_2<n7_2>,
    val editMode: q0.u0_2<Boolean>,
    val onItemClick: Function1<*, *>,
    val focusedKeyState: q0.u0_2<*>,
    val rowState: q0.y0_2,
    val indexState: q0.y0_2,
    val pendingState: q0.u0_2<*>,
    val onBack: () -> Unit,
    val actions: n4_2,
    val readOnly: Boolean,
    val draggedIndex: q0.u0_2<Int?>,
) : (c1.l_2, q0.n_2, Int) -> Unit {

    override fun invoke(modifier: c1.l_2, composer: q0.n_2, changed: Int) {
        var flags = changed
        if ((flags and 6) == 0) {
            // When the caller left the modifier's bits (mask 6) unset, they are filled from
            // composer.f(modifier): 4 if it returns true, 2 otherwise.
            flags = flags or if (composer.f(modifier)) 4 else 2
        }
        // Example: changed = 16 and composer.f(modifier) false gives flags = 18, and 18 and 0x13 =
        // 18, so if composer.G() is also true nothing below is computed and composer.T() runs
        // instead.
        if ((flags and 0x13) == 18 && composer.G()) {
            composer.T()
        } else {
            l7_2.l
            val editing = editMode.value
            // -1 means no reorder target. The index is taken only while editing, with no dragged
            // index and rowState at 1, the same test that reorderable repeats below.
            val reorderIndex =
                if (editing && draggedIndex.value == null && rowState.h() == 1) indexState.h() else -1
            val busy = loading || refreshing
            val hintVisible = showHint && !refreshing
            val empty = items.isEmpty()
            val filtered = filterState.value != n7_2(null, 7)
            val reorderable = editMode.value && draggedIndex.value == null && rowState.h() == 1

            composer.Z(-1323644260)
            val clickChanged = composer.g(selectionMode) or composer.f(selectedState) or
                composer.f(filterState) or composer.f(editMode) or composer.f(onItemClick)
            // The stored click handler is reused unless one of its five captured inputs reports a
            // change or the slot is still the empty marker; in that case a new la.a0_2 is stored
            // with k0 and used.
            var clickHandler = composer.P()
            val emptySlot = q0.k_2.a
            if (clickChanged || clickHandler === emptySlot) {
                val created = la.a0_2(selectionMode, onItemClick, selectedState, filterState, editMode)
                composer.k0(created)
                clickHandler = created
            }
            val itemClick = clickHandler as Function1<*, *>

            val focusChanged = io.sentry.f4.J(composer, false, -1323639640, editMode) or
                composer.f(focusedKeyState) or composer.g(focusEnabled) or composer.f(rowState) or
                composer.f(indexState) or composer.f(pendingState)
            var focusHandler = composer.P()
            if (focusChanged || focusHandler === emptySlot) {
                val created = la.z_2(focusEnabled, editMode, focusedKeyState, rowState, indexState, pendingState)
                composer.k0(created)
                focusHandler = created
            }
            val itemFocus = focusHandler as Function2<*, *, *>

            val backChanged = io.sentry.f4.J(composer, false, -1323631626, editMode) or
                composer.f(filterState) or composer.f(onBack)
            var backHandler = composer.P()
            if (backChanged || backHandler === emptySlot) {
                backHandler = z5_2(onBack, editMode, filterState)
                composer.k0(backHandler)
            }
            @Suppress("UNCHECKED_CAST")
            val back = backHandler as () -> Unit
            composer.r(false)

            // (flags shl 18) and 0x380000 moves flag bits 1–3 up to bits 19–21; for example, flags
            // 4 becomes 0x100000 and flags 2 becomes 0x80000.
            l7_2.n(
                entries, compact, listState, showDetails, showProgress, focusEnabled, columns, reorderIndex,
                busy, isTv, empty, filtered, reorderable, itemClick, itemFocus, back, modifier, actions,
                readOnly, hintVisible, composer, 0, (flags shl 18) and 0x380000
            )
        }
    }
}
