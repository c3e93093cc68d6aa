package app.util

import com.zenvaria.tv.data.model.Profile

/**
 * R8 outline holder under app.util. Only the member the call determines:
 * - `hasNonEmptyText(profile)`: whether the profile's PIN text is set (not null, not empty). UiActionTask asks it
 *   when a profile is to be deleted: a kids profile needs the parental PIN, a profile for which this is true gets
 *   the "verify" PIN dialog, any other is deleted at once. Profile's only optional text field is `pin`
 *   ("Optional PIN for profile protection").
 * - `isBlacklistedDevice(manufacturer, model, hardware)`: whether the device is on the list of firmwares known to be unstable
  (ArtCacheManager.buildMemoryConfig stores it as DeviceMemory.firmwareUnstable). The tree names no listed device, so the
  list below is empty and no device matches until its entries are known.
Left out (not determined): getGameStatus, saveCacheFile (file format not shown), packFloatPair,
 * getVisibilityIcon, radioIcon (icon style), renderLayoutContainer (the app's composable). verifyPin/hashPin are
 * app.holder.AppHelpers.
 */
object AppHelpers {
    @JvmStatic
    fun hasNonEmptyText(profile: Profile): Boolean = !profile.pin.isNullOrEmpty()

    /** Listed devices as (manufacturer, model, hardware), lowercased. */
    private val unstableFirmwareDevices: Set<Triple<String, String, String>> = emptySet()

    @JvmStatic
    fun isBlacklistedDevice(manufacturer: String, model: String, hardware: String): Boolean =
        Triple(manufacturer.trim().lowercase(), model.trim().lowercase(), hardware.trim().lowercase()) in unstableFirmwareDevices
}
