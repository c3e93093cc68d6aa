package layout

import android.content.pm.ActivityInfo
import app.core.DeviceType
import app.core.WindowPresentationState

/**
 * The window policy MainActivity.applyDeviceType applies for a form factor: the requested
 * orientation and whether the window is fullscreen (system bars hidden).
 *
 * Joined: the policy is [app.core.WindowPresentationState] (requestedOrientation, isFullscreen).
 * TV is fullscreen (MainActivity also hides the system bars again whenever a TV window regains
 * focus); phone and tablet keep their bars.
 * Guess: the orientations. TV is landscape; phone and tablet follow the sensor/user
 * (unspecified), since nothing in the tree locks them.
 */
fun windowPolicyFor(deviceType: DeviceType): WindowPresentationState =
    when (deviceType) {
        DeviceType.TV -> WindowPresentationState(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, true)
        else -> WindowPresentationState(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, false)
    }
