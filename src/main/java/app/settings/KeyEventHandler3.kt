/*
 * Key-event callback that returns whether it consumed the event, with two behaviours picked by
 * which secondary constructor built it. The form variant steps an index over four slots (two text
 * fields, cancel, submit) and on confirm focuses a field, dismisses or submits. The press variant
 * keeps pressed, longPressed and a press job in caller-owned states, so a confirm-key release
 * fires a click unless longPressed is already true. Both constructors feed one private constructor
 * of untyped slots that invoke casts back by block, so argument order must match those casts.
 */
package app.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import app.ui.awaitLongPress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * block is 0 for the form variant and 1 for the press variant, and first, second, third and state
 * hold different types in each.
 */
private class KeyEventHandler3 private constructor(
    private val block: Int,
    private val secondaryAction: (() -> Unit)?,
    private val first: Any?,
    private val primaryAction: () -> Unit,
    private val second: Any?,
    private val third: Any?,
    private val state: MutableState<*>,
) : (KeyEvent) -> Boolean {

    // Form navigation: two text fields (0, 1), cancel (2) and submit (3)
    constructor(
        onDismiss: () -> Unit,
        firstField: FocusRequester,
        secondField: FocusRequester,
        pin: String,
        onSubmit: () -> Unit,
        selectedIndex: MutableIntState,
    ) : this(0, onDismiss, firstField, onSubmit, secondField, pin, selectedIndex)

    // Click / long-press detection on the confirm keys
    constructor(
        onLongPress: (() -> Unit)?,
        scope: CoroutineScope,
        onClick: () -> Unit,
        pressed: MutableState<Boolean>,
        longPressed: MutableState<Boolean>,
        pressJob: MutableState<Job?>,
    ) : this(1, onLongPress, scope, onClick, pressed, longPressed, pressJob)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(event: KeyEvent): Boolean {
        // Starts as consumed, and each branch that does not match clears it so the event keeps
        // propagating.
        var handled = true
        when (block) {
            0 -> {
                if (event.type == KeyEventType.KeyDown) {
                    val key = event.key
                    // Back or Escape dismisses whatever slot is selected, and is consumed even
                    // when no dismiss callback was given.
                    if (key == Key.Back || key == Key.Escape) {
                        secondaryAction?.invoke()
                    } else {
                        val selectedIndex = state as MutableIntState
                        if (key == Key.DirectionUp) {
                            // The index stays within 0..3, so Up at 0 or Down at 3 is consumed
                            // without moving.
                            if (selectedIndex.intValue > 0) {
                                selectedIndex.intValue = selectedIndex.intValue - 1
                            }
                        } else if (key == Key.DirectionDown) {
                            if (selectedIndex.intValue < 3) {
                                selectedIndex.intValue = selectedIndex.intValue + 1
                            }
                        } else if (key == Key.DirectionLeft) {
                            // Left and Right only swap between cancel (2) and submit (3), and from
                            // a field slot they are consumed with no change.
                            if (selectedIndex.intValue == 3) {
                                selectedIndex.intValue = 2
                            }
                        } else if (key == Key.DirectionRight) {
                            if (selectedIndex.intValue == 2) {
                                selectedIndex.intValue = 3
                            }
                        } else if (key == Key.Enter || key == Key.DirectionCenter) {
                            // Confirming on slot 0 or 1 moves focus to that text field.
                            when (selectedIndex.intValue) {
                                0 -> (first as FocusRequester).requestFocus()
                                1 -> (second as FocusRequester).requestFocus()
                                2 -> secondaryAction?.invoke()
                                // Submit only runs when the PIN has non-whitespace content, so "
                                // " does nothing.
                                3 -> if (!(third as String).trim().isBlank()) {
                                    primaryAction()
                                }
                            }
                        } else {
                            handled = false
                        }
                    }
                } else {
                    // Key-up events in the form variant are not consumed.
                    handled = false
                }
            }
            else -> {
                val key = event.key
                if (key == Key.DirectionCenter || key == Key.Enter || key == Key.Menu) {
                    // Menu key-down calls the long-press callback at once, while Menu key-up goes
                    // through the release logic below.
                    if (key == Key.Menu && event.type == KeyEventType.KeyDown) {
                        secondaryAction?.invoke()
                    } else {
                        val longPressed = third as MutableState<Boolean>
                        val pressed = second as MutableState<Boolean>
                        val pressJob = state as MutableState<Job?>
                        if (event.type == KeyEventType.KeyDown) {
                            // Key repeats while held arrive as further key-downs, and this guard
                            // keeps them from restarting the press or its job.
                            if (!pressed.value) {
                                pressed.value = true
                                longPressed.value = false
                                pressJob.value?.cancel()
                                val onLongPress = secondaryAction
                                // Without a long-press callback no job starts, so release always
                                // counts as a click.
                                if (onLongPress != null) {
                                    pressJob.value = (first as CoroutineScope).launch {
                                        awaitLongPress(onLongPress, pressed, longPressed)
                                    }
                                }
                            }
                        } else if (event.type == KeyEventType.KeyUp && longPressed.value) {
                            // When longPressed is true at release, state is reset and no click
                            // fires.
                            pressJob.value?.cancel()
                            pressed.value = false
                            longPressed.value = false
                        } else if (event.type == KeyEventType.KeyUp) {
                            pressJob.value?.cancel()
                            // Read before clearing so a key-up with no matching key-down fires no
                            // click.
                            val wasPressed = pressed.value
                            pressed.value = false
                            if (wasPressed) {
                                primaryAction()
                            }
                        } else {
                            handled = false
                        }
                    }
                } else {
                    handled = false
                }
            }
        }
        return handled
    }
}
