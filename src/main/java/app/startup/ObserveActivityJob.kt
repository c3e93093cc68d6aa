package app.startup

import app.sync3.SessionController
import com.zenvaria.tv.MainActivity

/**
 * Collects the session controller's events for the activity.
 */
internal suspend fun observeActivityJob(
    activity: MainActivity
) {
    // Suspends for as long as the session event flow keeps emitting.
    SessionController.events.collect(ActivityFlowCollector(activity, 4))
}
