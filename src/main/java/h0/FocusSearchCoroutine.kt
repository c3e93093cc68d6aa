/*
 * Suspend-lambda that, on its first run, builds a w.j0_2 from four handler-bound callbacks and
 * passes it to w.x0_2.f with pointerScope. Label 0 marks the first run and label 1 a resume, which
 * returns Unit; any other label throws.
 */
package h0

/** Runs drag gesture detection for [handler] inside [pointerScope]. */
class FocusSearchCoroutine(
    val pointerScope: s1.c0_2,
    val handler: DragGestureHandler,
    continuation: ag.d_2?,
) : cg.i_2(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (v(o1 as ag.d_2, o) as FocusSearchCoroutine).z(Unit)

    override fun v(d: ag.d_2, o: Any?): ag.d_2 = FocusSearchCoroutine(pointerScope, handler, d)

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
        this.label = 1
        val handler = this.handler
        // DragEventCallback is built twice, with kinds 0 and 1. The w.j0_2 constructor receives
        // onDrag second and onCancel before onEnd.
        val onStart = DragStartCallback(handler, 0)
        val onEnd = DragEventCallback(handler, 0)
        val onCancel = DragEventCallback(handler, 1)
        val onDrag = a1.c0_2(5, handler)
        val detector = w.j0_2(onStart, onDrag, onCancel, onEnd, null)
        var result = w.x0_2.f(pointerScope, detector, this)
        // Results that are not suspended become Unit, so the check below only tests for
        // COROUTINE_SUSPENDED.
        if (result !== suspended) {
            result = Unit
        }
        if ((if (result !== suspended) Unit else result) === suspended) {
            return suspended
        }
        return Unit
    }
}
