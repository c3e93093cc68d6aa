package app.startup

import app.core.AppLogger
import app.core.DeviceModeUtils
import com.zenvaria.tv.MainActivity
import java.util.concurrent.CancellationException

/**
 * Stores the TV device mode. Cancellation is passed on; any other failure is only logged.
 */
internal suspend fun MainActivity.switchToTvTask() {
    try {
        DeviceModeUtils.resolveAndStoreDeviceMode(this, "tv")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppLogger.logError("MainActivity", "remote rescue: switch to TV not saved", e)
    }
}
