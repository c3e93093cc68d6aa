/*
 * Sends one changed settings value to the view model, with the integer kind fixed at construction
 * choosing which setting is written. Most kinds cast the value to Boolean and call a matching
 * setter. A few write a named setting with a follow-up result object, launch coroutines in the
 * view model scope, or act on a source item. A value of the wrong type for its kind throws
 * ClassCastException at the cast.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import com.zenvaria.tv.data.model.MediaItem2
import kotlinx.coroutines.launch

/**
 * Any kind outside 0..28 falls through to the else branch, which expects a MediaItem2.
 */
class SettingsUpdateHandler(
    private val viewModel: SettingsViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val enabled = value as Boolean
                // Kind 0 stores a string rather than the Boolean: true writes "720p" and false
                // writes "auto".
                viewModel.updateSetting(
                    "liveTvWeakDefaultQuality",
                    if (enabled) "720p" else "auto",
                    AvailabilityModeResult(viewModel, enabled, null, 17)
                )
            }
            // Kinds 1 and 7 both call setSkipProfileSelection.
            1 -> viewModel.setSkipProfileSelection(value as Boolean)
            2 -> viewModel.setLiveTvCatchupCache(value as Boolean)
            3 -> viewModel.setLiveTvTunnelingExperimental(value as Boolean)
            4 -> viewModel.setLiveTvAutomaticSourceFailover(value as Boolean)
            5 -> {
                val code = value as Int
                val quality = qualityForCode(code)
                // When qualityForCode returns null for the Int code, nothing is launched and the
                // value is dropped.
                if (quality != null) {
                    viewModel.viewModelScope.launch {
                        LiveTvResolutionSync(viewModel, quality, false)
                    }
                }
            }
            6 -> viewModel.setSpoilerBlurEnabled(value as Boolean)
            7 -> viewModel.setSkipProfileSelection(value as Boolean)
            8 -> viewModel.setCalendarEnabled(value as Boolean)
            9 -> viewModel.setUnreleasedAlertsEnabled(value as Boolean)
            10 -> {
                val enabled = value as Boolean
                // Unlike kind 0, the raw Boolean value is stored under the key as it is.
                viewModel.updateSetting(
                    "homeSideBarEnabled",
                    value,
                    AvailabilityModeResult(viewModel, enabled, null, 9)
                )
            }
            11 -> viewModel.setReviewsEnabled(value as Boolean)
            12 -> viewModel.setSeekPreviewEnabled(value as Boolean)
            13 -> viewModel.setInstantPlayback(value as Boolean)
            14 -> viewModel.setOledBlackBackground(value as Boolean)
            15 -> viewModel.setShowLoadingStats(value as Boolean)
            16 -> viewModel.setAutoPlayNext(value as Boolean)
            17 -> viewModel.setFilterSubtitlesByLanguage(value as Boolean)
            18 -> viewModel.setAutoSubtitleForeignAudio(value as Boolean)
            19 -> viewModel.setTrailerAutoPlay(value as Boolean)
            20 -> viewModel.setTrailerSoundEnabled(value as Boolean)
            21 -> viewModel.setSubtitleAiEnabled(value as Boolean)
            22 -> viewModel.setAutoPlaySingleSource(value as Boolean)
            23 -> viewModel.setSubtitleAiAutoSelect(value as Boolean)
            24 -> viewModel.setSubtitleRemoveHearingImpaired(value as Boolean)
            25 -> viewModel.setShowBudget(value as Boolean)
            26 -> viewModel.setShowNameYearOnHome(value as Boolean)
            27 -> viewModel.selectSource(value as String)
            28 -> {
                // The id is read before the admin check, so a value that is not a MediaItem2
                // throws even when the change would be rejected.
                val sourceId = (value as MediaItem2).id
                // The coroutine is launched only when rejectIfAdminManaged returns false.
                if (!viewModel.rejectIfAdminManaged()) {
                    viewModel.viewModelScope.launch {
                        DataClearer(null, sourceId, viewModel)
                    }
                }
            }
            else -> {
                // This branch covers every kind not listed above. It makes the same admin check
                // but launches source removal instead of data clearing.
                val sourceId = (value as MediaItem2).id
                if (!viewModel.rejectIfAdminManaged()) {
                    viewModel.viewModelScope.launch {
                        RemoveSourceCoroutine(null, sourceId, viewModel)
                    }
                }
            }
        }
    }
}
