package support

import android.content.Context
import android.content.res.Configuration
import app.core.DeviceModeUtils
import app.core.DeviceType

/**
 * The application's current configuration as ZenvariaApplication.onConfigurationChanged last saw
 * it: [refresh] stores the resources' configuration and the device type it gives.
 */
object ConfigurationTracker {
    @Volatile
    var configuration: Configuration? = null
        private set

    @Volatile
    var deviceType: DeviceType? = null
        private set

    @JvmStatic
    fun refresh(context: Context) {
        configuration = Configuration(context.resources.configuration)
        deviceType = runCatching { DeviceModeUtils.getDeviceType(context) }.getOrNull()
    }
}
