/*
 * Focus-change callback that acts only when the focus reported by g1.s_2.b() differs from
 * state.hasFocus, and then stores the new value in hasFocusState. With an input session, it starts
 * the session when state.hasFocus and enabled both hold and ends it otherwise. On gaining focus
 * with a layout present, it launches ScrollToFocusCoroutine in scope. On losing focus it calls
 * selectionManager.e(null).
 */
package h0

import kotlin.jvm.internal.Lambda

/** Reacts to focus changes: starts or ends the input session and brings the caret into view. */
class FocusChangeHandler(
    val state: EditableTextState,
    val inputSession: l2.v_2?,
    val enabled: Boolean,
    val value: l2.u_2,
    val imeOptions: l2.m_2,
    val offsetMapping: l2.o_2,
    val selectionManager: j0.i0_2,
    val scope: bh.e_2,
    val bringIntoViewRequester: e0.f_2,
) : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val focusState = o as g1.s_2
        val state = this.state
        if (state.hasFocus != focusState.b()) {
            state.hasFocusState.value = focusState.b()
            val inputSession = this.inputSession
            if (inputSession != null) {
                if (state.hasFocus && enabled) {
                    startInputSession(inputSession, state, value, imeOptions, offsetMapping)
                } else {
                    endInputSession(state)
                }
                if (focusState.b()) {
                    val layoutResult = state.layoutResult
                    if (layoutResult != null) {
                        val job = ScrollToFocusCoroutine(bringIntoViewRequester, value, state, layoutResult, offsetMapping, null)
                        wg.b0_2.w(scope, null, 0, job, 3)
                    }
                }
            }
            // This check sits outside the inputSession test, so it runs even when inputSession is
            // null.
            if (!focusState.b()) {
                selectionManager.e(null)
            }
        }
        return Unit
    }
}
