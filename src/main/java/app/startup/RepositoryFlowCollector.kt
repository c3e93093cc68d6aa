/*
 * Suspends while collecting the continue-watching flow, handing each value to the kind-0
 * channel-id branch.
 */
package app.startup

import com.zenvaria.tv.MainActivity

suspend fun repositoryFlowCollector(activity: MainActivity) {
    val repositoryProvider = activity.launcherContinueWatchingRepository
    val flow = repositoryProvider.get().continueWatchingFlow()
    flow.collect(MainActivityCollector(activity, 0))
}
