package h0

/** Brings the caret area of [value] into view; without a laid-out character a default-sized rect is used. */
class ScrollToFocusCoroutine(
    val bringIntoViewRequester: androidx.compose.foundation.relocation.BringIntoViewRequester,
    val value: androidx.compose.ui.text.input.TextFieldValue,
    val state: EditableTextState,
    val layoutResult: TextLayoutProxy,
    val offsetMapping: androidx.compose.ui.text.input.OffsetMapping,
    continuation: kotlin.coroutines.Continuation?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o, o1 as kotlin.coroutines.Continuation) as ScrollToFocusCoroutine).invokeSuspend(Unit)

    override fun create(o: Any?, d: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation<Unit> {
        val layoutResult = this.layoutResult
        val offsetMapping = offsetMapping
        return ScrollToFocusCoroutine(bringIntoViewRequester, value, state, layoutResult, offsetMapping, d)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.throwOnFailure(o)
            return Unit
        }
        kotlin.throwOnFailure(o)
        val textDelegate = state.textDelegate
        val textLayout = layoutResult.textLayout
        this.label = 1
        // The selection end is mapped to transformed-text offsets before the layout lookup.
        val selectionEnd = value.selection.max
        val transformedOffset = offsetMapping.originalToTransformed(selectionEnd)
        val rect: androidx.compose.ui.geometry.Rect
        // A caret at the end has no character at its offset, so the previous one is used. For
        // "abc" with the caret at 3, the box of index 2 is used.
        if (transformedOffset < textLayout.a.a.p.length) {
            rect = textLayout.b(transformedOffset)
        } else if (transformedOffset != 0) {
            rect = textLayout.b(transformedOffset - 1)
        } else {
            val density = textDelegate.density as androidx.compose.ui.unit.Density
            val fontResolver = textDelegate.fontResolver as androidx.compose.ui.text.font.FontFamily.Resolver
            val size = defaultTextFieldSize(textDelegate.style as androidx.compose.ui.text.TextStyle, density, fontResolver)
            rect = androidx.compose.ui.geometry.Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        // Label is already 1 here, so resuming after this suspension returns Unit.
        val result = bringIntoViewRequester.bringIntoView(rect, this)
        if ((if (result !== suspended) Unit else result) === suspended) {
            return suspended
        }
        return Unit
    }
}
