/*
 * Wraps one callback and adapts it by kind: kinds 0, 2 and 3 cast or convert the input, forward
 * it, and return Unit. Kind 1 turns the callback's Boolean into a Long, and any other kind hands
 * the callback to c0.r_2.
 */
package com.zenvaria.tv.data.repository

// Adapts one wrapped callback to several event and effect shapes, chosen by [kind].
class EffectCallback(
    @JvmField val kind: Int,
    @JvmField val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // An input of the wrong type throws ClassCastException here and in the other
                // casting branches.
                val event = input as ProgressUpdate
                callback.invoke(event)
                return Unit
            }
            2 -> {
                val event = input as g1.s_2
                callback.invoke(event.a())
                return Unit
            }
            1 -> {
                val skipped = callback.invoke(input) as Boolean
                // For example, true yields 0L and false yields 175L.
                return if (skipped) 0L else 175L
            }
            3 -> {
                val text = input as String
                callback.invoke(ug.l_2.p1(64, text))
                return Unit
            }
            else -> {
                return c0.r_2(11, callback)
            }
        }
    }
}
