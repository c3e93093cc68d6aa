package h0

/** Runs drag gesture detection for [handler] inside [pointerScope]. */
class FocusSearchCoroutine(
    val pointerScope: androidx.compose.ui.input.pointer.PointerInputScope,
    val handler: DragGestureHandler,
    continuation: kotlin.coroutines.Continuation?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o, o1 as kotlin.coroutines.Continuation) as FocusSearchCoroutine).invokeSuspend(Unit)

    override fun create(o: Any?, d: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation<Unit> = FocusSearchCoroutine(pointerScope, handler, d)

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
        this.label = 1
        val handler = this.handler
        // Start, drag, cancel and end callbacks all target the same handler; kinds 0 and 1 of
        // DragEventCallback are passed in the end and cancel slots.
        val onStart = DragStartCallback(handler, 0)
        val onEnd = DragEventCallback(handler, 0)
        val onCancel = DragEventCallback(handler, 1)
        val onDrag = a1.c0_2(5, handler)
        val detector = w.j0_2(onStart, onDrag, onCancel, onEnd, null)
        var result = w.x0_2.f(pointerScope, detector, this)
        // After this normalisation the check below returns suspended only when detection actually
        // suspended.
        if (result !== suspended) {
            result = Unit
        }
        if ((if (result !== suspended) Unit else result) === suspended) {
            return suspended
        }
        return Unit
    }
}
