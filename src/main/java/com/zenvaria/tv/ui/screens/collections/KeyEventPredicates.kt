/*
 * Holds three key-event predicates as companion values: one tests the converted key code with
 * h8.b0_2.k0, one rejects every event, and one matches a key-down of q1.b_2.c.
 */
package com.zenvaria.tv.ui.screens.collections

internal fun interface KeyEventPredicates : (q1.c_2) -> Boolean {
    companion object {
        val KEY_TO_ACTION = KeyEventPredicates {
            h8.b0_2.k0(ng.a_2.c(it.a.keyCode))
        }
        val ALWAYS_FALSE = KeyEventPredicates { false }

        // Event type 2 is a key-down event.
        val IS_KEY_DOWN_MATCH = KeyEventPredicates {
            q1.d_2.z(it.a) == 2 && q1.b_2.a(ng.a_2.c(it.a.keyCode), q1.b_2.c)
        }
    }
}
