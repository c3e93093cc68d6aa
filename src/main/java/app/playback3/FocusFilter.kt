package app.playback3

import android.app.Activity

class FocusFilter(val kind: Int) : (Any?) -> Any {
    companion object {
        @JvmField
        val ACTIVITY_PREDICATE = FocusFilter(0)

        @JvmField
        val FOCUS_DISABLER = FocusFilter(1)
    }

    /**
     * Kind 0 is a predicate that returns a Boolean; every other kind, not just 1, casts to androidx.compose.ui.focus.FocusProperties
     * and returns Unit.
     */
    override fun invoke(value: Any?): Any = when (kind) {
        0 -> value is Activity
        else -> {
            (value as androidx.compose.ui.focus.FocusProperties).canFocus = false
            Unit
        }
    }
}
