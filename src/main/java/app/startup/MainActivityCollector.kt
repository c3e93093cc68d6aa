/*
 * Dispatches each value from a collected flow to MainActivity behavior chosen by the kind fixed at
 * construction: channel ids, keyboard flags, launch states or toast messages. Kind must match the
 * flow's element type, since each branch casts the value and a mismatch throws.
 */
package app.startup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.widget.Toast
import app.core.DeviceType
import app.playback2.DefaultSeekStep
import app.sync3.DefaultProfileState
import app.sync3.LaunchState
import com.zenvaria.tv.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class MainActivityCollector(
    private val activity: MainActivity,
    private val kind: Int
) : FlowCollector<Any?> {

    suspend fun requestChannelBrowsable(id: Long?) {
        val notNullId = id
        if (notNullId == null) return
        // Only TV devices on API 26 (O) or newer make the request.
        if (activity.getDeviceType() != DeviceType.TV || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val seekChunk = DefaultSeekStep.getDefaultSeekStep()
        // Wait until pending work has drained before asking for the channel
        while (seekChunk.pendingCount() > 0) {
            // Polls every two seconds and keeps suspending for as long as the count stays
            // positive.
            delay(2000)
        }
        val intent = Intent("android.media.tv.action.REQUEST_CHANNEL_BROWSABLE")
            .putExtra("android.media.tv.extra.CHANNEL_ID", notNullId)
        // A missing handler or a denied permission is ignored, and the repository refresh below
        // still runs.
        try {
            activity.getStorageLauncher().launch(intent)
        } catch (e: ActivityNotFoundException) {
        } catch (e: SecurityException) {
        }
        val repo = activity.launcherContinueWatchingRepository
        repo.get().refresh()
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> requestChannelBrowsable(value as Long?)
            1 -> {
                val enabled = value as Boolean
                if (enabled) {
                    // Hiding happens only when the keyboard is shown; false values do nothing.
                    if (activity.isKeyboardVisible()) {
                        activity.setKeyboardVisible(false)
                        val keyState = activity.getRemoteKeyState()
                        keyState.pendingAction = null
                        keyState.count = 0
                    }
                }
            }
            2 -> {
                val state = value as LaunchState
                // The default profile state triggers an update check; any other state cancels both
                // jobs, clears the block flag and records EmptyResult only if no startup state was
                // set yet.
                if (state == DefaultProfileState) {
                    MainActivity.startUpdateCheck(activity)
                } else {
                    val updateJob = activity.updateJob
                    updateJob?.cancel(null)
                    activity.updateJob = null
                    val idleJob = activity.idleJob
                    idleJob?.cancel(null)
                    activity.idleJob = null
                    activity.updateBlocked = false
                    val result = EmptyResult
                    val startupState = activity.startupState
                    startupState.compareAndSet(null, result)
                }
            }
            3 -> {
                // Toast duration 1 is LENGTH_LONG.
                Toast.makeText(activity, value as String, 1).show()
            }
            else -> {
                Toast.makeText(activity, value as String, 1).show()
            }
        }
    }
}
