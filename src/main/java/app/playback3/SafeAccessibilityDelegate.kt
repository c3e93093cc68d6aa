/*
 * Forwards a child's accessibility event request to host's parent, naming host as the child, and
 * never returns true. An IllegalStateException that ComposeViewUtils.isAccessibilityPoolError
 * accepts is swallowed; any other is rethrown.
 */
package app.playback3

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.accessibility.AccessibilityEvent
import app.sync3.ComposeViewUtils

object SafeAccessibilityDelegate : View.AccessibilityDelegate() {
    override fun onRequestSendAccessibilityEvent(host: ViewGroup, child: View, event: AccessibilityEvent): Boolean {
        val parent: ViewParent? = host.parent
        if (parent != null) {
            try {
                parent.requestSendAccessibilityEvent(host, event)
                // False tells the caller not to send the event itself, since it was already passed
                // to parent here.
                return false
            } catch (e: IllegalStateException) {
                if (!ComposeViewUtils.isAccessibilityPoolError(e)) {
                    throw e
                }
                return false
            }
        }
        return false
    }
}
