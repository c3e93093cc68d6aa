package app.device

import androidx.compose.runtime.ProvidableCompositionLocal
import app.core.DeviceType
import app.core.LocalDeviceType

/**
 * [LocalDeviceType] under the name the profile editor's dialogs read it by (the same local): the
 * [DeviceType] the app runs in, asked `isTouch()` (DeviceType.isTouch) and whether a bottom sheet
 * replaces the dialog (app.components.shouldUseSheet).
 */
val LocalDeviceProfile: ProvidableCompositionLocal<DeviceType>
    get() = LocalDeviceType
