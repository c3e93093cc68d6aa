/*
 * Index 0 returns to the home screen. It first takes and clears the pending callback and state
 * held in CollectionUtils and turns off the secondary playback flag, then tells the callback
 * "navigate_home". After that it pops back to home or navigates there. Every other index pops one
 * back-stack entry.
 */
package app.navigation

import androidx.navigation.NavController
import app.core.PlaybackFlags
import app.livetv.CollectionUtils
import com.zenvaria.tv.data.repository.PredicateLambda

class HomeNavigationAction(val navController: NavController, val index: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val route = navController.currentDestination?.route
                if (route != "home") {
                    // The read and clear happen under the shared lock, so no other code holding
                    // that lock sees a half-cleared state.
                    val callback = synchronized(CollectionUtils.lock) {
                        val pending = CollectionUtils.pendingCallback
                        CollectionUtils.pendingState = null
                        CollectionUtils.pendingCallback = null
                        PlaybackFlags.setSecondaryActive(false)
                        pending
                    }
                    // The callback runs after the lock is released, so it never runs while holding
                    // CollectionUtils.lock.
                    callback?.invoke("navigate_home")
                    // Navigate to home only when it is not already on the back stack
                    if (!navController.popBackStack("home", inclusive = false)) {
                        val startId = navController.currentBackStackEntry?.destination?.id
                        navController.navigate("home", PredicateLambda(6, startId))
                    }
                }
            }
            // The result of popBackStack is ignored, so an empty back stack is not reported.
            1 -> navController.popBackStack()
            2 -> navController.popBackStack()
            3 -> navController.popBackStack()
            else -> navController.popBackStack()
        }
        return Unit
    }
}
