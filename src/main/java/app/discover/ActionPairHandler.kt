package app.discover

class ActionPairHandler(
    val mode: Int,
    val first: () -> Unit,
    val second: () -> Unit
) : (Any?) -> Unit {

    /**
     * Mode 0 requires arg to be androidx.compose.ui.focus.FocusState, otherwise the cast throws. Any other mode runs first, then
     * second.
     */
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // Run one of the two actions depending on the state's flag
                if ((arg as androidx.compose.ui.focus.FocusState).isFocused) {
                    first()
                } else {
                    second()
                }
            }
            else -> {
                first()
                second()
            }
        }
    }
}
