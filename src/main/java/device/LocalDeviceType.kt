package device

import androidx.compose.runtime.ProvidableCompositionLocal
import app.core.DeviceType

/**
 * app.core.LocalDeviceType under the package the release notice (ReleaseNoticeKt) imports it
 * from: the same local.
 */
val LocalDeviceType: ProvidableCompositionLocal<DeviceType>
    get() = app.core.LocalDeviceType
