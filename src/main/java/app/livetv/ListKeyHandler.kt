/*
 * Reacts to keys in two modes, chosen by whether state holds a CategoryMenuState and items is
 * non-empty. With a menu open, keys move a clamped focusedIndex, call activateCategory on the
 * focused item, or clear state. Every key of the acting event kind is consumed in that mode.
 * Otherwise one key is swallowed and another picks one of three GlowLayers outcomes from the first
 * id, running onDone after either move.
 */
package app.livetv

import androidx.compose.ui.input.key.KeyEvent
import kotlin.jvm.functions.Function1

/**
 * Key handler for the category/group list.
 *
 * [items]              — the list being navigated
 * [ids]                — its first entry is the candidate for moving on to the channels
 * [selectedId]         — when the first id is missing or equals it, focus moves straight to the channels
 * [requiresExplicitSelect] — true when the first id must stay instead of being selected
 * [state]              — menu state; a null value means no menu is open
 */
class ListKeyHandler(
    private val items: List<Any>,
    private val ids: Array<String?>,
    private val selectedId: String,
    private val requiresExplicitSelect: Function1<String, Boolean>,
    private val onDone: () -> Unit,
    private val state: q0.u0_2<CategoryMenuState?>,
    private val channelStates: Array<wg.d1_2>,
    private val fallbackIds: Array<String>,
    private val onMove: Function1<String, Unit>,
) : Function1<Any?, Boolean> {

    override fun invoke(p1: Any?): Boolean {
        val native = (p1 as KeyEvent).nativeKeyEvent
        val currentState = state.value as CategoryMenuState?
        return if (currentState != null && items.isNotEmpty()) {
            // These are the three activation keys. They are returned for events of other kinds, so
            // the matching counterpart event is consumed without acting.
            val elongated = q1.b_2.a(ng.a_2.c(native.keyCode), q1.b_2.g) ||
                q1.b_2.a(ng.a_2.c(native.keyCode), q1.b_2.v) ||
                q1.b_2.a(ng.a_2.c(native.keyCode), q1.b_2.x)
            if (q1.d_2.z(native) == 2) {
                val c = ng.a_2.c(native.keyCode)
                if (q1.b_2.a(c, q1.b_2.c)) {
                    val currentIndex = currentState.focusedIndex
                    // Clamped, not wrapped: focus at 0 stays at 0.
                    state.value = currentState.withFocusedIndex((currentIndex - 1).coerceAtLeast(0))
                } else if (q1.b_2.a(c, q1.b_2.d)) {
                    val currentIndex = currentState.focusedIndex
                    val maxIndex = wf.p_2.h(items)
                    // Moves forward but never past the value that wf.p_2.h gives for items.
                    state.value = currentState.withFocusedIndex((currentIndex + 1).coerceAtMost(maxIndex))
                } else if (q1.b_2.a(c, q1.b_2.g) ||
                    q1.b_2.a(c, q1.b_2.v) ||
                    q1.b_2.a(c, q1.b_2.x)
                ) {
                    activateCategory(currentState.focusedIndex, items)
                } else if (q1.b_2.a(c, q1.b_2.e) ||
                    q1.b_2.a(c, q1.b_2.b) ||
                    q1.b_2.a(c, q1.b_2.w)
                ) {
                    state.value = null
                }
                true
            } else {
                elongated
            }
        } else if (q1.d_2.z(native) == 2) {
            val c = ng.a_2.c(native.keyCode)
            if (q1.b_2.a(c, q1.b_2.e)) {
                true
            } else if (q1.b_2.a(c, q1.b_2.f)) {
                // ids must hold at least one entry; only the first is read.
                val firstId = ids[0]
                when (
                    if (firstId == null || firstId == selectedId) {
                        GlowLayers.MoveToChannels
                    } else if (requiresExplicitSelect.invoke(firstId)) {
                        GlowLayers.Stay
                    } else {
                        GlowLayers.SelectThenMove
                    }
                ) {
                    GlowLayers.MoveToChannels -> {
                        moveRightToChannels(channelStates)
                        onDone()
                    }
                    GlowLayers.SelectThenMove -> {
                        // firstId is non-null here, because the null case already went to
                        // MoveToChannels above.
                        reStar(fallbackIds, onMove, channelStates, firstId!!)
                        onDone()
                    }
                    // Stay still consumes the key.
                    GlowLayers.Stay -> Unit
                }
                true
            } else {
                // Other keys of that kind are not consumed.
                false
            }
        } else {
            false
        }
    }
}
