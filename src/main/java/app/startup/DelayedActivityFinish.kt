/*
 * Applies Compose content using the held theme, then closes the task.
 */
package app.startup

import app.sync3.ComposeViewUtils
import com.zenvaria.tv.MainActivity
import wg.b0_2

suspend fun delayedActivityFinish(activity: MainActivity) {
    b0_2.I(2000) {
        ServiceWarmup()
    }
    ComposeViewUtils.setComposeContent(activity, ThemeHolder.theme)
    activity.finishAndRemoveTask()
    // Zero animation ids suppress the exit transition.
    activity.overridePendingTransition(0, 0)
}
