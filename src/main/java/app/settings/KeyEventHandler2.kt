/*
 * Handles key presses on a form and consumes only key-down events. focusIndex walks a row of
 * slots: text fields at 0 until items.size, submit at items.size, exit at items.size + 1 and
 * settings at items.size + 2. Up and Down step the index, and Left and Right switch between exit
 * and settings. Enter acts on the focused slot. Back and Escape either dismiss the keyboard or
 * leave the screen.
 */
package app.settings

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class KeyEventHandler2(
    private val onExit: () -> Unit,
    private val items: List<Any?>,
    private val columnCount: Int,
    private val onSettings: () -> Unit,
    val onKeyEvent: List<EditText?>,
    private val context: Context,
    private val view: View,
    private val focusIndex: MutableIntState,
    private val navigator: Any?,
    private val keyState: g1.m_2,
    private val pendingFocus: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Key-up and other event types are returned unconsumed, so each press acts only once.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        val key = keyEvent.key
        when {
            key == Key.Back || key == Key.Escape -> {
                // A focused text field only loses the keyboard; otherwise the screen is left
                if (onKeyEvent.any { it != null && it.hasFocus() }) {
                    hideKeyboard(context, onKeyEvent, view)
                } else {
                    hideKeyboard(context, onKeyEvent, view)
                    onExit()
                }
            }
            key == Key.DirectionUp -> {
                // Up stops at index 0. The keyboard is hidden only when the move starts from a
                // text-field slot.
                if (focusIndex.intValue > 0) {
                    if (focusIndex.intValue < items.size) {
                        hideKeyboard(context, onKeyEvent, view)
                    }
                    focusIndex.intValue = focusIndex.intValue - 1
                }
            }
            key == Key.DirectionDown -> {
                // Down stops at columnCount - 1, whatever items.size is. For example, a
                // columnCount of 5 allows indices 0 to 4.
                if (focusIndex.intValue < columnCount - 1) {
                    if (focusIndex.intValue < items.size) {
                        hideKeyboard(context, onKeyEvent, view)
                    }
                    focusIndex.intValue = focusIndex.intValue + 1
                }
            }
            key == Key.DirectionLeft -> {
                // Left moves only from settings (items.size + 2) to exit. On any other slot it
                // does nothing but still consumes the key.
                if (focusIndex.intValue == items.size + 2) {
                    focusIndex.intValue = items.size + 1
                }
            }
            key == Key.DirectionRight -> {
                // Right moves only from exit to settings. On other slots the key is consumed
                // without effect.
                if (focusIndex.intValue == items.size + 1) {
                    focusIndex.intValue = items.size + 2
                }
            }
            key == Key.Enter || key == Key.DirectionCenter -> {
                val size = items.size
                val index = focusIndex.intValue
                // On a text-field slot, focus and the soft keyboard are posted to the field's
                // message queue, so they run after the current key event finishes. A missing or
                // null field does nothing.
                if (index >= 0 && index < size) {
                    val field = onKeyEvent.getOrNull(focusIndex.intValue)
                    if (field != null) {
                        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        field.post {
                            field.requestFocus()
                            manager?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                } else if (focusIndex.intValue == items.size) {
                    // Enter on the slot just after the fields submits the inputs.
                    submitInputs(navigator, items, onKeyEvent, keyState, focusIndex, pendingFocus)
                } else if (focusIndex.intValue == items.size + 1) {
                    hideKeyboard(context, onKeyEvent, view)
                    onExit()
                } else if (focusIndex.intValue == items.size + 2) {
                    hideKeyboard(context, onKeyEvent, view)
                    onSettings()
                } else {
                    // Enter on an index outside 0 to items.size + 2 is left unconsumed.
                    return false
                }
            }
            else -> return false
        }
        return true
    }
}
