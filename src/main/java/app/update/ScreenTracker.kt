package app.update

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Whether one of the app's screens is showing, as UpdateNotifier.notifyAfterUpdate asks before it
 * posts the "app updated" notice: the process lifecycle (every activity of the process) is at
 * least started. Read from a worker thread; a lifecycle that can't be read counts as no screen.
 */
object ScreenTracker {
    fun hasVisibleScreen(): Boolean = runCatching {
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }.getOrDefault(false)
}
