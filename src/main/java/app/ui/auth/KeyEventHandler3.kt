/*
 * Serves as a one-argument callback whose behaviour is picked by branch, with state holding the
 * object that branch needs: key handlers for dismissal, input tracking and Enter/Select filtering,
 * a TaskRunnable factory, and setters for a string state and a focus flag. The key branches take a
 * q1.c_2, use its Android KeyEvent a, and return true when the event is consumed.
 */
package app.ui.auth

import android.os.SystemClock
import app.input.InputTracker
import app.keys.KeyEventHandler2
import app.playback.RemoteKeyState
import app.player.InputActivity
import app.compose.TaskRunnable

/** Key and value callbacks of the auth screens; [branch] selects the behaviour. */
class KeyEventHandler3(val branch: Int, var state: Any?) : Function1<Any?, Any?> {
    /**
     * The no-argument form selects branch 5 with null state, which does nothing until state is
     * assigned.
     */
    constructor() : this(5, null)

    override fun invoke(p1: Any?): Any? {
        when (branch) { 0 -> {
                val event = (p1 as q1.c_2).a
                val isHandled: Boolean
                if (q1.b_2.a(KeyEventHandler2.keyOf(event.keyCode), q1.b_2.b) || q1.b_2.a(KeyEventHandler2.keyOf(event.keyCode), q1.b_2.w)) {
                    val value = q1.d_2.z(event)
                    // The stored dismiss function is called and the event reported handled only
                    // when the key matches q1.b_2.b or q1.b_2.w and z(event) returns 1.
                    if (value == 1) {
                        val dismiss = (state as q0.u0_2).value as () -> Unit
                        dismiss()
                        isHandled = true
                    } else {
                        isHandled = false
                    }
                } else {
                    isHandled = false
                }
                return isHandled
               }
 1 -> {
                val event = (p1 as q1.c_2).a
                val keyCode = event.keyCode
                val repeatCount = event.repeatCount
                val clock = SystemClock.elapsedRealtime()
                return (state as InputTracker).onKeyEvent(keyCode, repeatCount, clock)
               }
 2 -> {
                val event = (p1 as q1.c_2).a
                if (q1.d_2.z(event) == 2) {
                    val activity = state as InputActivity
                    activity.lastTime = (activity.source() as Number).toLong()
                }
                // Always returns false, so this branch never reports the event as consumed, even
                // after updating lastTime.
                return false
               }
 3 -> {
                return TaskRunnable(9, state as wg.w0_2)
               }
 4 -> {
                (state as q0.b1_2).value = p1 as String
                return Unit
               }
 5 -> {
                val initializationOrder = p1 as Boolean
                val focusManager = state as s1.t_2?
                if (focusManager != null) {
                    focusManager.c = initializationOrder
                }
                return Unit
               }
 else -> {
                // Consumes Enter/Select key-ups whose key-down was not tracked here (or was cancelled),
                // and repeats of keys that were not tracked.
                val event = (p1 as q1.c_2).a
                val remoteKeyState = state as RemoteKeyState
                val keyCode = event.keyCode
                var isConsumed = false
                // Key codes 23, 66 and 160 are KeyEvent's DPAD_CENTER, ENTER and NUMPAD_ENTER;
                // every other key returns false.
                if (keyCode == 23 || keyCode == 66 || keyCode == 160) {
                    val action = event.action
                    val pressedKeys = remoteKeyState.pressedKeys
                    // For example, a down of 66 with repeatCount 0 records it, and the matching up
                    // removes it and returns false; an up of 66 with no recorded down returns
                    // true.
                    if (action != 0) {
                        if (action == 1) {
                            val keyCode2 = event.keyCode
                            val isCanceled = event.isCanceled
                            if (!pressedKeys.remove(keyCode2) || isCanceled) {
                                isConsumed = true
                            }
                        }
                    } else if (event.repeatCount == 0) {
                        pressedKeys.add(event.keyCode)
                    } else if (!pressedKeys.contains(event.keyCode)) {
                        isConsumed = true
                    }
                }
                return isConsumed
               } }
    }
}
