package host

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity that can show the update prompt, as MainActivity.onCreate hands it to
 * UpdateNotifier.host: a weak reference to the activity ([activityRef], so the notifier never keeps
 * a finished activity alive; MainActivity.onDestroy clears the host when it is this activity) and
 * the callback that shows the prompt on it ([showPrompt], MainActivity passes
 * `{ UpdateNotifier.showPrompt(it) }`).
 * Guess: the callback receives the host's activity; the only caller's lambda passes its argument
 * straight on.
 */
class ActivityHost(
    val activityRef: WeakReference<out Activity>,
    val showPrompt: (Activity) -> Unit,
) {
    /**
     * Shows the prompt on the host's activity (UpdateNotifier.canShowNotification, on the main
     * thread); false when the activity is gone or finishing, so no request was made.
     */
    fun requestNotificationPermission(): Boolean {
        val activity = activityRef.get() ?: return false
        if (activity.isFinishing || activity.isDestroyed) return false
        showPrompt(activity)
        return true
    }
}
