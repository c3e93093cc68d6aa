package h0

/** Runs the pointer gesture block of [handler] inside [pointerScope]. */
class FocusRequestCoroutine(
    val pointerScope: androidx.compose.ui.input.pointer.PointerInputScope,
    val handler: DragGestureHandler,
    continuation: kotlin.coroutines.Continuation?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o, o1 as kotlin.coroutines.Continuation) as FocusRequestCoroutine).invokeSuspend(Unit)

    override fun create(o: Any?, d: kotlin.coroutines.Continuation): kotlin.coroutines.Continuation<Unit> = FocusRequestCoroutine(pointerScope, handler, d)

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        val label = this.label
        // Label 1 is a resume after the gesture block suspended, so the coroutine just finishes.
        // Any other non-zero label is illegal.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            kotlin.throwOnFailure(o)
            return Unit
        }
        kotlin.throwOnFailure(o)
        // Set before the call so that a later resume lands in the label-1 branch.
        this.label = 1
        val block = PointerGestureBlock(handler, null)
        val result = w.x0_2.f(pointerScope, block, this)
        // Propagates COROUTINE_SUSPENDED when the block suspends; otherwise the coroutine
        // completes with Unit.
        if ((if (result !== suspended) Unit else result) === suspended) {
            return suspended
        }
        return Unit
    }
}
