package app.keys

import h1.f_2
import i1.h0_2
import r2.l_2

/**
 * Single shared instance that holds no state between calls.
 */
internal object ResetKeyAction : Function3<h0_2, f_2, l_2, Unit> {
    override fun invoke(drawScope: h0_2, durationValue: f_2, layoutDirection: l_2) {
        val size = durationValue.a
        drawScope.c()
    }
}
