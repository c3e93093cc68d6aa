/*
 * Suspend-lambda launched by FocusChangeHandler. It picks a rectangle for the offset derived from
 * value and hands it to bringIntoViewRequester.a, suspending if that call does. v copies the five
 * fields into a new instance bound to the given continuation.
 */
package h0

/** Brings the caret area of [value] into view; without a laid-out character a default-sized rect is used. */
class ScrollToFocusCoroutine(
    val bringIntoViewRequester: e0.f_2,
    val value: l2.u_2,
    val state: EditableTextState,
    val layoutResult: TextLayoutProxy,
    val offsetMapping: l2.o_2,
    continuation: ag.d_2?,
) : cg.i_2(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (v(o1 as ag.d_2, o) as ScrollToFocusCoroutine).z(Unit)

    override fun v(d: ag.d_2, o: Any?): ag.d_2 {
        val layoutResult = this.layoutResult
        val offsetMapping = offsetMapping
        return ScrollToFocusCoroutine(bringIntoViewRequester, value, state, layoutResult, offsetMapping, d)
    }

    override fun z(o: Any?): Any? {
        val suspended = bg.a_2.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            androidx.leanback.transition.c_2.J(o)
            return Unit
        }
        androidx.leanback.transition.c_2.J(o)
        val textDelegate = state.textDelegate
        val textLayout = layoutResult.textLayout
        // label is set before the suspending call, so a resume lands in the label-1 branch instead
        // of computing the rect again.
        this.label = 1
        val selectionEnd = f2.a0_2.d(value.b)
        val transformedOffset = offsetMapping.f(selectionEnd)
        val rect: h1.d_2
        // Example: with a transformed text of length 5, offset 3 uses character 3 and offset 5
        // falls back to character 4; offset 0 reaches the last branch only when the text is empty.
        if (transformedOffset < textLayout.a.a.p.length) {
            rect = textLayout.b(transformedOffset)
        } else if (transformedOffset != 0) {
            rect = textLayout.b(transformedOffset - 1)
        } else {
            val density = textDelegate.density as r2.b_2
            val fontResolver = textDelegate.fontResolver as k2.h
            val size = defaultTextFieldSize(textDelegate.style as f2.b0_2, density, fontResolver)
            // Width 1 at the origin; the height is the low 32 bits of the packed size, so low bits
            // of 40 give 40f.
            rect = h1.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        val result = bringIntoViewRequester.a(rect, this)
        if ((if (result !== suspended) Unit else result) === suspended) {
            return suspended
        }
        return Unit
    }
}
