/*
 * Serves as a numbered callback on MainActivity: the action code fixed at construction picks one
 * branch of invoke. A branch may launch startup coroutines in the activity's lifecycle scope,
 * return a repository, service or player state, or reset prompt and UI state. Branches that return
 * nothing yield Unit.
 */
package app.startup

import app.core.PlayerState
import app.core.ArtCacheManager
import app.discover.BubbleSystem
import com.zenvaria.tv.MainActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.os.SystemClock
import android.view.inputmethod.InputMethodManager
import android.content.Context

class MainActivityAction(private val activity: MainActivity, private val action: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (action) {
            0 -> {
                activity.lifecycleScope.launch { AppStartupTask(activity).invoke() }
                activity.forceRefresh = true
                activity.lifecycleScope.launch { PostStartupTask(activity).invoke() }
            }
            1 -> {
                val context: Context = activity
                val manager = BubbleSystem()
                manager.preferences = context.applicationContext.getSharedPreferences("arvio_device_mode_cache", Context.MODE_PRIVATE)
                return PlayerState(manager)
            }
            2 -> {
                return activity.getSystemService(InputMethodManager::class.java)
            }
            3 -> return run {
                // Any exception from the provider or from isEnabled reads as false.
                runCatching { ArtCacheManager.provider.get(activity).isEnabled() }.getOrDefault(false)
            }
            4 -> return activity.traktRepository.get()
            5 -> {
                // Dismisses the remote-key prompt for this session only: the count and pending
                // prompt are reset, but no snooze time is stored as in action 13.
                val state = activity.getRemoteKeyState()
                state.dismissed = true
                state.pendingPrompt = null
                state.promptCount = 0
                activity.setKeyboardVisible(false)
            }
            6 -> return activity.watchHistoryRepository.get()
            7 -> return activity.watchlistRepository.get()
            8 -> return activity.launcherContinueWatchingRepository.get()
            9 -> return activity.kidsContentRepository.get()
            10 -> {
                activity.intentState.value = null
            }
            11 -> {
                // isLaunched makes this block run at most once per activity instance, so
                // reportFullyDrawn and the delayed init job are not repeated.
                if (!activity.isLaunched) {
                    activity.isLaunched = true
                    SystemClock.uptimeMillis()
                    runCatching { activity.reportFullyDrawn() }
                    activity.lifecycleScope.launch { with(DelayedInitJob(activity)) { this@launch.invoke() } }
                }
            }
            12 -> {
                activity.errorState.value = null
            }
            13 -> {
                val state = activity.getRemoteKeyState()
                // Snooze the remote rescue prompt for 30 days
                val snoozedUntil = (state.clock() as Number).toLong() + 2_592_000_000L
                // 2_592_000_000 ms is 30 × 86_400_000, so a clock reading of 1_000 stores
                // 2_592_001_000.
                state.preferenceStore.preferences.edit().putLong("remote_rescue_snoozed_until", snoozedUntil).apply()
                state.pendingPrompt = null
                state.promptCount = 0
                activity.setKeyboardVisible(false)
            }
            else -> {
                // Any code outside 0 to 13, including negative ones, lands here.
                activity.lifecycleScope.launch { DeferredActivityTask(activity).invoke() }
            }
        }
        return Unit
    }
}
