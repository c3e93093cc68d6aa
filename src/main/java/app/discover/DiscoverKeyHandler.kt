/*
 * Implements one key-event lambda class for the discover screen. Each public constructor fixes the
 * mode and packs its arguments into shared untyped fields, which invoke casts back according to
 * that mode. Both modes act only on key-down events and return true to mark a key as consumed.
 * Mode 1 writes the selection straight into the given MutableIntState, so anything reading that
 * state sees the new index.
 */
package app.discover

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaType
import androidx.compose.ui.input.key.type

/**
 * Key-down handler with two modes: mode 0 dispatches directional keys to navigation callbacks,
 * mode 1 moves a selected index through a category's items and opens the selected item.
 */
@Suppress("UNCHECKED_CAST")
internal class DiscoverKeyHandler private constructor(
    private val mode: Int,
    private val primaryAction: () -> Unit,
    private val subject: Any?,
    private val reversed: Boolean,
    private val target: Any?,
    private val callback: Any?
) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    /**
     * Mode 0 stores onUp as primaryAction, onDown as subject, onNext as target and onPrevious as
     * callback; the casts in invoke depend on exactly this placement.
     */
    constructor(
        onUp: () -> Unit,
        onDown: () -> Unit,
        reversed: Boolean,
        onNext: () -> Unit,
        onPrevious: () -> Unit
    ) : this(0, onUp, onDown, reversed, onNext, onPrevious)

    /**
     * Mode 1 stores onBack as primaryAction, category as subject, selectedIndex as target and
     * onItemSelected as callback.
     */
    constructor(
        reversed: Boolean,
        onBack: () -> Unit,
        category: Category?,
        selectedIndex: androidx.compose.runtime.MutableIntState,
        onItemSelected: (MediaType, Int) -> Unit
    ) : this(1, onBack, category, reversed, selectedIndex, onItemSelected)

    override fun invoke(event: androidx.compose.ui.input.key.KeyEvent): Boolean {
        when (mode) {
            0 -> {
                val nativeKeyEvent = event.nativeKeyEvent
                // Only events for which androidx.compose.ui.input.key.KeyEvent_androidKt.getType-ZmokQxo returns 2 are handled. All others return false.
                if (androidx.compose.ui.input.key.KeyEvent(nativeKeyEvent).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false

                val keyCode = androidx.compose.ui.input.key.Key(nativeKeyEvent.keyCode)
                return when {
                    keyCode == androidx.compose.ui.input.key.Key.DirectionUp -> {
                        primaryAction()
                        true
                    }
                    keyCode == androidx.compose.ui.input.key.Key.DirectionDown -> {
                        (subject as () -> Unit)()
                        true
                    }
                    // Left normally calls onPrevious, and with reversed set it calls onNext, so
                    // the horizontal direction flips; Right below mirrors this.
                    keyCode == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        val onPrevious = callback as () -> Unit
                        val onNext = target as () -> Unit
                        if (reversed) onNext() else onPrevious()
                        true
                    }
                    keyCode == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        val onPrevious = callback as () -> Unit
                        val onNext = target as () -> Unit
                        if (reversed) onPrevious() else onNext()
                        true
                    }
                    // Enter and center are not consumed in this mode; like any other unlisted key
                    // they return false.
                    keyCode == androidx.compose.ui.input.key.Key.Enter || keyCode == androidx.compose.ui.input.key.Key.DirectionCenter -> false
                    else -> false
                }
            }
            else -> {
                val nativeKeyEvent = event.nativeKeyEvent
                if (androidx.compose.ui.input.key.KeyEvent(nativeKeyEvent).type != androidx.compose.ui.input.key.KeyEventType.KeyDown) return false

                var keyCode = androidx.compose.ui.input.key.Key(nativeKeyEvent.keyCode)
                // Swap the horizontal keys when the layout is reversed
                if (reversed) {
                    if (keyCode == androidx.compose.ui.input.key.Key.DirectionLeft) {
                        keyCode = androidx.compose.ui.input.key.Key.DirectionRight
                    } else if (keyCode == androidx.compose.ui.input.key.Key.DirectionRight) {
                        keyCode = androidx.compose.ui.input.key.Key.DirectionLeft
                    }
                }
                // Back and Escape are checked before the category and index are cast, so they call
                // onBack even when the category is null.
                if (keyCode == androidx.compose.ui.input.key.Key.Back || keyCode == androidx.compose.ui.input.key.Key.Escape) {
                    primaryAction()
                    return true
                }
                val selectedIndex = target as androidx.compose.runtime.MutableIntState
                val category = subject as Category?
                return when {
                    keyCode == androidx.compose.ui.input.key.Key.DirectionLeft -> {
                        // The index is clamped at 0: Left on the first item is still consumed but
                        // leaves the index unchanged.
                        if (selectedIndex.intValue > 0) {
                            selectedIndex.intValue -= 1
                        }
                        true
                    }
                    keyCode == androidx.compose.ui.input.key.Key.DirectionRight -> {
                        // With a null category or item list, lastIndex is 0, so Right never moves
                        // the index. An empty list gives -1, which also never allows a move. With
                        // 5 items, lastIndex is 4 and the index stops there.
                        val lastIndex = (category?.items?.size ?: 1) - 1
                        if (selectedIndex.intValue < lastIndex) {
                            selectedIndex.intValue += 1
                        }
                        true
                    }
                    keyCode == androidx.compose.ui.input.key.Key.Enter || keyCode == androidx.compose.ui.input.key.Key.DirectionCenter -> {
                        // getOrNull skips the callback when the index lies outside the items, yet
                        // the key is still reported as consumed.
                        category?.items?.getOrNull(selectedIndex.intValue)?.let { item ->
                            (callback as (MediaType, Int) -> Unit)(item.mediaType, item.id)
                        }
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
