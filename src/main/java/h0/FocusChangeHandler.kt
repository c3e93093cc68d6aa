package h0

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.launch
/** Reacts to focus changes: starts or ends the input session and brings the caret into view. */
class FocusChangeHandler(
    val state: EditableTextState,
    val inputSession: androidx.compose.ui.text.input.TextInputSession?,
    val enabled: Boolean,
    val value: androidx.compose.ui.text.input.TextFieldValue,
    val imeOptions: androidx.compose.ui.text.input.ImeOptions,
    val offsetMapping: androidx.compose.ui.text.input.OffsetMapping,
    val selectionManager: j0.i0_2,
    val scope: kotlinx.coroutines.CoroutineScope,
    val bringIntoViewRequester: androidx.compose.foundation.relocation.BringIntoViewRequester,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val focusState = o as androidx.compose.ui.focus.FocusState
        val state = this.state
        // Acts only on a real focus transition; repeated events with the same focus state do
        // nothing.
        if (state.hasFocus != focusState.hasFocus) {
            state.hasFocusState.value = focusState.hasFocus
            val inputSession = this.inputSession
            if (inputSession != null) {
                // The session starts only when focused and enabled. Gaining focus while disabled
                // ends it.
                if (state.hasFocus && enabled) {
                    startInputSession(inputSession, state, value, imeOptions, offsetMapping)
                } else {
                    endInputSession(state)
                }
                if (focusState.hasFocus) {
                    val layoutResult = state.layoutResult
                    // No scroll is launched before a layout exists.
                    if (layoutResult != null) {
                        val job = ScrollToFocusCoroutine(bringIntoViewRequester, value, state, layoutResult, offsetMapping, null)
                        scope.launch(block = job)
                    }
                }
            }
            // Losing focus clears the selection even when there is no input session.
            if (!focusState.hasFocus) {
                selectionManager.e(null)
            }
        }
        return Unit
    }
}
