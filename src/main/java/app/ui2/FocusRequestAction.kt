/*
 * Builds a zero-argument action whose behaviour depends on which constructor created it. One
 * branch writes a flag into a BackCallback and fires its change listener. The other moves focus on
 * an AndroidComposeView. Because invoke casts owner back according to kind, kind and owner are
 * always assigned together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui2

import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.internal.Lambda

class FocusRequestAction : Lambda<Unit>, () -> Unit {
    private val kind: Int
    private val focusRequested: Boolean
    private val owner: Any

    constructor(owner: BackCallback, focusRequested: Boolean) : super(0) {
        kind = 0
        this.owner = owner
        this.focusRequested = focusRequested
    }

    constructor(focusRequested: Boolean, owner: AndroidComposeView) : super(0) {
        kind = 1
        this.focusRequested = focusRequested
        this.owner = owner
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val callback = owner as BackCallback
                callback.a = focusRequested
                // Notify the registered listener that the enabled flag changed
                val changeCallback = callback.c
                // The listener is optional: when it is null the flag is still written, but nobody
                // is notified.
                if (changeCallback != null) {
                    (changeCallback as () -> Any?).invoke()
                }
            }
            else -> {
                val view = owner as AndroidComposeView
                // A true flag clears focus and a false flag requests it.
                if (focusRequested) {
                    view.clearFocus()
                } else {
                    view.requestFocus()
                }
            }
        }
    }
}
