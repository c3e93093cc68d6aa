/*
 * Routes one UI value to a view model setter chosen by the integer kind fixed when the callback is
 * built. Kinds 0, 22 and 23 expect a String id. Most others expect a Boolean: kinds 1 to 11, 13
 * and 16 to 21 pass its negation, while 24 to 28 and every other kind pass it unchanged. Kinds 12,
 * 14 and 15 ignore the value. Kinds 22 and 23 launch a coroutine in viewModelScope, so they return
 * before that work finishes.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class SettingToggleCallback(
        private val viewModel: SettingsViewModel,
        private val kind: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (kind) {
            0 -> viewModel.selectSource(value as String)
            // A value of the wrong type here, or in any other branch with a cast, throws
            // ClassCastException.
            1 -> viewModel.setVolumeBoostDb(!(value as Boolean))
            2 -> viewModel.setCatalogSourceAvailabilityMode(!(value as Boolean))
            3 -> viewModel.setUnreleasedSeriesPlayback(!(value as Boolean))
            4 -> viewModel.setAutoPlayMinQuality(!(value as Boolean))
            5 -> viewModel.setTrailerDisplayMode(!(value as Boolean))
            6 -> viewModel.setTrailerDelaySeconds(!(value as Boolean))
            7 -> viewModel.setFrameRateMatchingMode(!(value as Boolean))
            8 -> viewModel.setSubtitleSize(!(value as Boolean))
            9 -> viewModel.setSubtitleColor(!(value as Boolean))
            10 -> viewModel.setSubtitleOffset(!(value as Boolean))
            11 -> viewModel.setSubtitleStyle(!(value as Boolean))
            12 -> viewModel.cycleClockFormat()
            13 -> viewModel.setAccentColor(!(value as Boolean))
            14 -> viewModel.toggleShadowsTexturesMode()
            15 -> viewModel.toggleCardLayout()
            16 -> viewModel.setLiveTvStabilityMode(!(value as Boolean))
            17 -> viewModel.setLiveTvWeakDefaultQuality(!(value as Boolean))
            18 -> viewModel.setLiveTvPlaybackProfile(!(value as Boolean))
            19 -> viewModel.setLiveTvInitialQuality(!(value as Boolean))
            20 -> viewModel.setLiveTvMaxBitrate(!(value as Boolean))
            21 -> viewModel.setLiveTvNetworkExperiment(!(value as Boolean))
            // The coroutine receives the launched coroutine's own scope as its argument.
            22 -> viewModel.viewModelScope.launch { MarkSelectedCoroutine(value as String, viewModel).invoke(this) }
            23 -> viewModel.viewModelScope.launch { RemoveChannelsCoroutine(value as String, viewModel).invoke(this) }
            // From here on the Boolean goes through without negation. The else branch takes kind
            // 29 and any value outside 0 to 28.
            24 -> viewModel.setFootballGuideEnabled(value as Boolean)
            25 -> viewModel.setFootballGuideAvailableOnly(value as Boolean)
            26 -> viewModel.setFootballHomeEnabled(value as Boolean)
            27 -> viewModel.setShowQuickZapPlaylists(value as Boolean)
            28 -> viewModel.setUnifySimilarLiveTvChannels(value as Boolean)
            else -> viewModel.setLiveTvInitialQualityEnabled(value as Boolean)
        }
    }
}
