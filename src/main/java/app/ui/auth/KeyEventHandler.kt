package app.ui.auth

import androidx.compose.runtime.MutableIntState
import app.livetv.EnrichedChannel
import app.playback3.MenuItem2
import app.calendar.CleanupTask
import androidx.compose.ui.input.key.type

/**
 * The primary constructor takes fields in the order third, second, first. The secondary
 * constructors reorder their arguments to fit, and each mode casts the fields differently.
 */
class KeyEventHandler(
    @JvmField val third: Any?,
    @JvmField val second: Any?,
    @JvmField val first: Any?,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {
    /**
     * Always selects mode 1.
     */
    constructor(
        first: androidx.compose.ui.focus.FocusManager,
        second: Function0<*>,
        third: Function0<*>
    ) : this(third, second, first, 1)

    /**
     * Always selects mode 3. The second argument may be null.
     */
    constructor(third: Function1<*, *>, first: EnrichedChannel, second: Function0<*>?) : this(third, second, first, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                // Returns true for every matched key, even when its event type does nothing. Only
                // unmatched keys return false.
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val canonical = androidx.compose.ui.input.key.Key(event.keyCode)
                var rowVisible = true
                if (canonical == androidx.compose.ui.input.key.Key.DirectionCenter) {
                    if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyUp) {
                        // When no back handler is set, the key is still reported as handled.
                        val backHandler = third as androidx.compose.ui.platform.SoftwareKeyboardController?
                        if (backHandler != null) {
                            (backHandler as androidx.compose.ui.platform.SoftwareKeyboardController).show()
                        }
                    }
                } else if (!(canonical == androidx.compose.ui.input.key.Key.Enter) && !(canonical == androidx.compose.ui.input.key.Key.NumPadEnter)) {
                    if (canonical == androidx.compose.ui.input.key.Key.DirectionDown) {
                        if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                            (first as androidx.compose.ui.focus.FocusManager).moveFocus(androidx.compose.ui.focus.FocusDirection.Down)
                        }
                    } else if (canonical == androidx.compose.ui.input.key.Key.DirectionUp) {
                        if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                            (first as androidx.compose.ui.focus.FocusManager).moveFocus(androidx.compose.ui.focus.FocusDirection.Up)
                        }
                    } else {
                        rowVisible = false
                    }
                } else if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    (second as Function0<*>).invoke()
                }
                return rowVisible
            }
            1 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                var rowVisible = false
                // Only type 2 events are handled. All others return false.
                if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    val canonical = androidx.compose.ui.input.key.Key(event.keyCode)
                    if (canonical == androidx.compose.ui.input.key.Key.DirectionUp) {
                        (first as androidx.compose.ui.focus.FocusManager).moveFocus(androidx.compose.ui.focus.FocusDirection.Up)
                        rowVisible = true
                    } else if (canonical == androidx.compose.ui.input.key.Key.DirectionDown) {
                        (second as Function0<*>).invoke()
                        (first as androidx.compose.ui.focus.FocusManager).moveFocus(androidx.compose.ui.focus.FocusDirection.Down)
                        rowVisible = true
                    } else if (canonical == androidx.compose.ui.input.key.Key.DirectionCenter || canonical == androidx.compose.ui.input.key.Key.Enter) {
                        (third as Function0<*>).invoke()
                        rowVisible = true
                    }
                }
                return rowVisible
            }
            2 -> {
                val deck = third as LinkedHashMap<String, androidx.compose.ui.focus.FocusRequester>
                val canonical = second as String
                val focus = first as androidx.compose.ui.focus.FocusRequester
                // Any entry already stored under this key is replaced. The returned task holds the
                // same key and value.
                deck.put(canonical, focus)
                return CleanupTask(deck, canonical, focus, 4)
            }
            3 -> {
                val ev = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                // Events of any type other than 2 are never handled.
                return if (androidx.compose.ui.input.key.KeyEvent(ev).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    false
                } else {
                    val canonical = androidx.compose.ui.input.key.Key(ev.keyCode)
                    var handled = true
                    if (!(canonical == androidx.compose.ui.input.key.Key.DirectionCenter) && !(canonical == androidx.compose.ui.input.key.Key.Enter)) {
                        if (canonical == androidx.compose.ui.input.key.Key.DirectionUp) {
                            val onBack = second as Function0<*>?
                            if (onBack != null) {
                                onBack.invoke()
                            } else {
                                // With no onBack, this key returns false so others can handle it.
                                handled = false
                            }
                        } else {
                            handled = false
                        }
                    } else {
                        (third as Function1<Any?, Any?>).invoke(first as EnrichedChannel)
                    }
                    handled
                }
            }
            else -> {
                val ev = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                var rowVisible = false
                if (androidx.compose.ui.input.key.KeyEvent(ev).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    val canonical = androidx.compose.ui.input.key.Key(ev.keyCode)
                    val selectedIndex = first as MutableIntState
                    if (canonical == androidx.compose.ui.input.key.Key.DirectionUp) {
                        // The index stops at 0 instead of going negative.
                        if (selectedIndex.intValue > 0) {
                            selectedIndex.intValue = selectedIndex.intValue - 1
                        }
                        rowVisible = true
                    } else if (canonical == androidx.compose.ui.input.key.Key.DirectionDown) {
                        val entries = third as List<*>
                        // The index stops at the last entry. With 3 entries, index 2 stays at 2.
                        if (selectedIndex.intValue < entries.size - 1) {
                            selectedIndex.intValue = selectedIndex.intValue + 1
                        }
                        rowVisible = true
                    } else if (canonical == androidx.compose.ui.input.key.Key.Enter || canonical == androidx.compose.ui.input.key.Key.DirectionCenter) {
                        // The item's onSelect runs before second.
                        val entries = third as List<*>
                        (entries[selectedIndex.intValue] as MenuItem2).onSelect.invoke()
                        (second as Function0<*>).invoke()
                        rowVisible = true
                    } else if (canonical == androidx.compose.ui.input.key.Key.Back || canonical == androidx.compose.ui.input.key.Key.Escape) {
                        (second as Function0<*>).invoke()
                        rowVisible = true
                    }
                }
                return rowVisible
            }
        }
    }
}
