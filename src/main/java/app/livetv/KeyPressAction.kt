package app.livetv

import ng.a_2
import q1.b_2
import q1.c_2
import q1.d_2

class KeyPressAction(
    val mode: Int,
    val onLongPress: () -> Unit,
    val onPress: () -> Unit,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val event = (p1 as c_2).a
        var isPress = false
        // Requires d_2.z(event) == 2, one of two keys, and repeatCount exactly 1, so later repeats
        // do not match.
        val isShortPress =
            if (d_2.z(event) == 2 && (b_2.a(
                    a_2.c(event.keyCode),
                    b_2.g
                ) || b_2.a(
                    a_2.c(event.keyCode),
                    b_2.v
                )) && event.repeatCount == 1
            ) {
                1
            } else {
                0
            }
        if (d_2.z(event) == 2 && b_2.a(
                a_2.c(event.keyCode),
                b_2.x
            )
        ) {
            isPress = true
        }
        // The third key calls onLongPress only when mode exceeds 1, otherwise onPress. The result
        // tells whether the event was handled.
        return if (isPress && this.mode > 1) {
            onLongPress()
            true
        } else if (isShortPress == 1 || isPress) {
            onPress()
            true
        } else {
            false
        }
    }
}
