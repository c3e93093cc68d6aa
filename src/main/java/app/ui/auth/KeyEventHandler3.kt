package app.ui.auth

import android.os.SystemClock
import app.input.InputTracker
import app.keys.KeyEventHandler2
import app.playback.RemoteKeyState
import app.player.InputActivity
import app.compose.TaskRunnable
import androidx.compose.ui.input.key.type

/** Key and value callbacks of the auth screens; [branch] selects the behaviour. */
class KeyEventHandler3(val branch: Int, var state: Any?) : Function1<Any?, Any?> {
    constructor() : this(5, null)

    override fun invoke(p1: Any?): Any? {
        when (branch) { 0 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val isHandled: Boolean
                // Only keys that map to androidx.compose.ui.input.key.Key.Back or androidx.compose.ui.input.key.Key.Escape are considered. Every other key
                // returns false so it keeps propagating.
                if (KeyEventHandler2.keyOf(event.keyCode) == androidx.compose.ui.input.key.Key.Back || KeyEventHandler2.keyOf(event.keyCode) == androidx.compose.ui.input.key.Key.Escape) {
                    val value = androidx.compose.ui.input.key.KeyEvent(event).type
                    if (value == androidx.compose.ui.input.key.KeyEventType.KeyUp) {
                        // The dismiss callback is read from state at the moment the key arrives,
                        // so the latest stored lambda runs.
                        val dismiss = (state as androidx.compose.runtime.MutableState).value as () -> Unit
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
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val keyCode = event.keyCode
                val repeatCount = event.repeatCount
                // elapsedRealtime is monotonic, so tracker timings are not affected by wall-clock
                // changes.
                val clock = SystemClock.elapsedRealtime()
                return (state as InputTracker).onKeyEvent(keyCode, repeatCount, clock)
               }
 2 -> {
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                // lastTime is updated only when getType-ZmokQxo(event) is 2. The method always returns false, so
                // the event is never consumed here.
                if (androidx.compose.ui.input.key.KeyEvent(event).type == androidx.compose.ui.input.key.KeyEventType.KeyDown) {
                    val activity = state as InputActivity
                    activity.lastTime = (activity.source() as Number).toLong()
                }
                return false
               }
 3 -> {
                return TaskRunnable(9, state as kotlinx.coroutines.ExecutorCoroutineDispatcher)
               }
 4 -> {
                (state as androidx.compose.runtime.MutableState).value = p1 as String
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
                val event = (p1 as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent
                val remoteKeyState = state as RemoteKeyState
                val keyCode = event.keyCode
                var isConsumed = false
                // Android key codes: 23 is DPAD_CENTER, 66 is ENTER and 160 is NUMPAD_ENTER. Other
                // keys are never consumed.
                if (keyCode == 23 || keyCode == 66 || keyCode == 160) {
                    val action = event.action
                    val pressedKeys = remoteKeyState.pressedKeys
                    // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Any other action passes through
                    // unconsumed.
                    if (action != 0) {
                        if (action == 1) {
                            val keyCode2 = event.keyCode
                            val isCanceled = event.isCanceled
                            // remove() returns false for an untracked key. A tracked key is
                            // cleared here either way, so the next press starts fresh.
                            if (!pressedKeys.remove(keyCode2) || isCanceled) {
                                isConsumed = true
                            }
                        }
                    } else if (event.repeatCount == 0) {
                        // Only the first down of a press is recorded. Repeats of a recorded key
                        // pass through.
                        pressedKeys.add(event.keyCode)
                    } else if (!pressedKeys.contains(event.keyCode)) {
                        isConsumed = true
                    }
                }
                return isConsumed
               } }
    }
}
