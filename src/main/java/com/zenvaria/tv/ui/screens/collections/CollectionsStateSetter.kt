/*
 * Turns a one-argument callback into a write to a single MutableState, with the behaviour fixed by
 * a kind code given at construction. Kinds store a focus state's hasFocus, a size, a category, a
 * Boolean or a String, set a fixed true or false, derive a truncation flag, call a function held
 * in the state, or copy the state into focus properties.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.TextLayoutResult

class CollectionsStateSetter(
  private val kind: Int,
  private val state: MutableState<Any?>
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(item: Any?) {
        when (this.kind) {
            0 -> {
                state.value = (item as FocusState).hasFocus
            }
            1,
            7 -> {
                state.value = item as androidx.compose.ui.unit.IntSize
            }
            2 -> {
                state.value = (item as FocusState).hasFocus
            }
            // Kind 3 reads the state instead of writing it.
            3 -> {
                (item as FocusProperties).canFocus = readFocusable(state)
            }
            4 -> {
                state.value = (item as FocusState).hasFocus
            }
            5 -> {
                state.value = item as CollectionCategory
            }
            6,
            11,
            17,
            18,
            19 -> {
                state.value = (item as FocusState).hasFocus
            }
            8,
            9,
            12,
            13,
            14,
            21 -> {
                // These kinds ignore the item and set true on every call.
                state.value = true
            }
            10 -> {
                // The text counts as truncated when it overflows or its last line is ellipsized.
                val result = item as TextLayoutResult
                var changed = true
                val index = result.lineCount - 1
                if (!result.hasVisualOverflow && (index < 0 || !result.isLineEllipsized(index))) {
                    changed = false
                }
                if (state.value as Boolean != changed) {
                    state.value = changed
                }
            }
            15 -> {
                state.value = item as Boolean
            }
            16 -> {
                // Kind 16 only latches true; false leaves the value as it was.
                if (item as Boolean) {
                    state.value = true
                }
            }
            // The item is ignored. The state must hold a no-argument function, and that function
            // is called.
            20,
            26 -> {
                (state.value as () -> Unit).invoke()
            }
            22 -> {
                state.value = item as Boolean
            }
            23 -> {
                state.value = item as Boolean
            }
            24 -> {
                state.value = item as String
            }
            25 -> {
                state.value = item as String
            }
            27 -> {
                state.value = true
            }
            28 -> {
                state.value = false
            }
            else -> {
                // Every unlisted kind casts the item to Boolean, so any other item throws.
                state.value = item as Boolean
            }
        }
    }
}

/** Kind 3's value: whether the target may take focus, as the state holds it (a Boolean, as for the other focus kinds). */
private fun readFocusable(state: MutableState<Any?>): Boolean = state.value as Boolean
