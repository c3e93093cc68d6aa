package app.startup

import app.sync3.ComposeViewUtils
import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.withTimeoutOrNull

suspend fun delayedActivityFinish(activity: MainActivity) {
    withTimeoutOrNull(2000) {
        ServiceWarmup()
    }
    ComposeViewUtils.setComposeContent(activity, ThemeHolder.theme)
    // Finishing also removes the task, and zero transitions suppress the exit animation.
    activity.finishAndRemoveTask()
    activity.overridePendingTransition(0, 0)
}
