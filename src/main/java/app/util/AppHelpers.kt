package app.util

import com.zenvaria.tv.data.model.Profile

/**
 * R8 outline holder under app.util. Only the member the call determines:
 * - `hasNonEmptyText(profile)`: whether the profile's PIN text is set (not null, not empty). UiActionTask asks it
 *   when a profile is to be deleted: a kids profile needs the parental PIN, a profile for which this is true gets
 *   the "verify" PIN dialog, any other opens in the editor. Profile's only optional text field is `pin`
 *   ("Optional PIN for profile protection").
 * Left out (not determined): getGameStatus, saveCacheFile (file format not shown), packFloatPair, isBlacklistedDevice,
 * getVisibilityIcon, radioIcon (icon style), renderLayoutContainer (the app's composable). verifyPin/hashPin are
 * app.holder.AppHelpers.
 */
object AppHelpers {
    @JvmStatic
    fun hasNonEmptyText(profile: Profile): Boolean = !profile.pin.isNullOrEmpty()
}
