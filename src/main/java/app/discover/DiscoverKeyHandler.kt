package app.discover

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaType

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
) : (q1.c_2) -> Boolean {

    /**
     * Mode 0. primaryAction holds onUp, subject holds onDown, target holds onNext and callback
     * holds onPrevious.
     */
    constructor(
        onUp: () -> Unit,
        onDown: () -> Unit,
        reversed: Boolean,
        onNext: () -> Unit,
        onPrevious: () -> Unit
    ) : this(0, onUp, onDown, reversed, onNext, onPrevious)

    /**
     * Mode 1. primaryAction holds onBack, subject holds the category, target holds the selected
     * index and callback holds onItemSelected.
     */
    constructor(
        reversed: Boolean,
        onBack: () -> Unit,
        category: Category?,
        selectedIndex: androidx.compose.runtime.MutableIntState,
        onItemSelected: (MediaType, Int) -> Unit
    ) : this(1, onBack, category, reversed, selectedIndex, onItemSelected)

    override fun invoke(event: q1.c_2): Boolean {
        when (mode) {
            0 -> {
                val nativeKeyEvent = event.a
                // Only events for which q1.d_2.z returns 2 are handled. All others return false.
                if (q1.d_2.z(nativeKeyEvent) != 2) return false

                val keyCode = ng.a_2.c(nativeKeyEvent.keyCode)
                return when {
                    q1.b_2.a(keyCode, q1.b_2.c) -> {
                        primaryAction()
                        true
                    }
                    q1.b_2.a(keyCode, q1.b_2.d) -> {
                        (subject as () -> Unit)()
                        true
                    }
                    // reversed swaps which of onPrevious and onNext these two keys call.
                    q1.b_2.a(keyCode, q1.b_2.e) -> {
                        val onPrevious = callback as () -> Unit
                        val onNext = target as () -> Unit
                        if (reversed) onNext() else onPrevious()
                        true
                    }
                    q1.b_2.a(keyCode, q1.b_2.f) -> {
                        val onPrevious = callback as () -> Unit
                        val onNext = target as () -> Unit
                        if (reversed) onPrevious() else onNext()
                        true
                    }
                    q1.b_2.a(keyCode, q1.b_2.v) || q1.b_2.a(keyCode, q1.b_2.g) -> false
                    else -> false
                }
            }
            else -> {
                val nativeKeyEvent = event.a
                if (q1.d_2.z(nativeKeyEvent) != 2) return false

                var keyCode = ng.a_2.c(nativeKeyEvent.keyCode)
                // Swap the horizontal keys when the layout is reversed
                if (reversed) {
                    // The swap is done before any other check, so everything below sees the
                    // swapped key.
                    if (q1.b_2.a(keyCode, q1.b_2.e)) {
                        keyCode = q1.b_2.f
                    } else if (q1.b_2.a(keyCode, q1.b_2.f)) {
                        keyCode = q1.b_2.e
                    }
                }
                // These keys call onBack before subject and target are cast.
                if (q1.b_2.a(keyCode, q1.b_2.b) || q1.b_2.a(keyCode, q1.b_2.w)) {
                    primaryAction()
                    return true
                }
                val selectedIndex = target as androidx.compose.runtime.MutableIntState
                val category = subject as Category?
                return when {
                    q1.b_2.a(keyCode, q1.b_2.e) -> {
                        // The index never drops below 0.
                        if (selectedIndex.intValue > 0) {
                            u4.c_2.E(selectedIndex, -1)
                        }
                        true
                    }
                    q1.b_2.a(keyCode, q1.b_2.f) -> {
                        // A null category gives a lastIndex of 0 and empty items give -1, so the
                        // index cannot advance in either case.
                        val lastIndex = (category?.items?.size ?: 1) - 1
                        if (selectedIndex.intValue < lastIndex) {
                            u4.c_2.E(selectedIndex, 1)
                        }
                        true
                    }
                    q1.b_2.a(keyCode, q1.b_2.v) || q1.b_2.a(keyCode, q1.b_2.g) -> {
                        // A null category or an index past the items opens nothing, but the key is
                        // still reported as handled.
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
