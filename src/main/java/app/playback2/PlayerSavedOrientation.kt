/*
 * Pairs an integer orientation with the DeviceType recorded alongside it.
 */
package app.playback2

import app.core.DeviceType

internal data class PlayerSavedOrientation(
    val orientation: Int,
    val entryDeviceType: DeviceType,
)
