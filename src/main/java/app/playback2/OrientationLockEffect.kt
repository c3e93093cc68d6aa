/*
 * Builds a disposable effect in one of two modes, each using a shared lock counter on
 * CastPickerUi. Mode 0 records the activity's current orientation and tvMode in the primary lock
 * when no lock is held, then forces orientation 6. Any other mode bumps the secondary lock and
 * drives an insets controller picked by SDK level. The returned result objects carry the activity
 * or window and the state, apparently for the release side.
 */
package app.playback2

import android.app.Activity
import android.os.Build
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.compose.DisposableAction
import app.ui.auth.AuthSnapshot
import app.core.DeviceType

/**
 * Mode 0 locks the activity to landscape, counting nested locks and saving the original
 * orientation for the first one. The other mode applies the insets controller on non-TV devices.
 */
private class OrientationLockEffect(private val activity: Activity?, private val tvMode: DeviceType, private val state: MutableState<Boolean>, private val mode: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (mode) {
        0 -> {
            val activity = activity
            if (activity != null) {
                val lock = CastPickerUi.primaryLock
                val state = PlayerSavedOrientation(activity.requestedOrientation, tvMode)
                val depth = lock.count
                // Only the outermost lock stores the original orientation. For example, depth 0
                // saves it and sets the count to 1, and a nested call raises the count to 2
                // without overwriting the saved value with landscape.
                if (depth == 0) {
                    lock.saved = state
                }
                lock.count = depth + 1
                activity.requestedOrientation = 6
            }
            DisposableAction(activity, 5, state)
        }
        else -> {
            val activity = activity
            val window = activity?.window
            // Despite its name, isTv is true only when a window exists and the device type is not
            // TV.
            val isTv = window != null && tvMode != DeviceType.TV
            if (isTv && window != null) {
                val lock = CastPickerUi.secondaryLock
                val depth = lock.count
                if (depth == 0) {
                    // The secondary lock has no value to restore, so Unit just marks that the
                    // first holder has entered.
                    lock.saved = Unit
                }
                lock.count = depth + 1
                val decorView = window . decorView
                val listener = pe.c_2(decorView)
                // The controller implementation depends on the API level.
                val controller = if (Build.VERSION.SDK_INT >= 30) {
                    k3.k1_2(window, listener, 1)
                } else if (Build.VERSION.SDK_INT >= 26) {
                    k3.l1_2(window, listener, 0)
                } else {
                    k3.k1_2(window, listener, 0)
                }
                controller.P()
                controller.D()
            }
            // isTv and the window are passed along so the result knows whether the controller was
            // touched.
            AuthSnapshot(isTv, window, state)
        }
    }
}
