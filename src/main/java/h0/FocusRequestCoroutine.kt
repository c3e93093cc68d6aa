/*
 * Suspend-lambda state machine: invoke builds a fresh instance through v with the given
 * continuation and runs z. On the first run label is 0 and becomes 1, and w.x0_2.f runs a
 * PointerGestureBlock for handler in pointerScope. If that suspends, COROUTINE_SUSPENDED is
 * returned, and the later resume enters z with label 1 and returns Unit.
 */
package h0

/** Runs the pointer gesture block of [handler] inside [pointerScope]. */
class FocusRequestCoroutine(
    val pointerScope: s1.c0_2,
    val handler: DragGestureHandler,
    continuation: ag.d_2?,
) : cg.i_2(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun invoke(o: Any?, o1: Any?): Any? =
        (v(o1 as ag.d_2, o) as FocusRequestCoroutine).z(Unit)

    override fun v(d: ag.d_2, o: Any?): ag.d_2 = FocusRequestCoroutine(pointerScope, handler, d)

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
        val block = PointerGestureBlock(handler, null)
        val result = w.x0_2.f(pointerScope, block, this)
        // The nested expression reduces to result === suspended.
        if ((if (result !== suspended) Unit else result) === suspended) {
            return suspended
        }
        return Unit
    }
}
