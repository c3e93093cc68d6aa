/*
 * Mirrors the stored user settings into the settings UI state for as long as the settings flow
 * keeps emitting. Each emission copies the player, subtitle, language, media bar, colour, download
 * server and stream quality filter fields into the current state and leaves all other state fields
 * unchanged.
 */
package app.settings

import kotlinx.coroutines.flow.update

internal class CollectFlowAction(private val viewModel: SettingsViewModel) {
    suspend fun run() {
        // collect suspends while the flow stays active, so run only returns when that flow
        // completes or the calling coroutine is cancelled.
        viewModel.authRepository.observeSettings().collect { settings ->
            viewModel.uiState.update {
                it.copy(
                    autoplayNext = settings.autoplayNext,
                    subtitleSize = settings.subtitleSize,
                    subtitleColor = settings.subtitleColor,
                    subtitleBackground = settings.subtitleBackground,
                    subtitleShadow = settings.subtitleShadow,
                    preferredAudioLanguage = settings.preferredAudioLanguage,
                    preferredLanguage = settings.preferredLanguage,
                    preferredStreamRegion = settings.preferredStreamRegion,
                    mediaBarEnabled = settings.mediaBarEnabled,
                    mediaBarItemCount = settings.mediaBarItemCount,
                    rivePrimaryColor = settings.rivePrimaryColor,
                    riveSecondaryColor = settings.riveSecondaryColor,
                    riveTertiaryColor = settings.riveTertiaryColor,
                    riveBackgroundColor = settings.riveBackgroundColor,
                    selectedDownloadServerId = settings.selectedDownloadServerId,
                    novaModeEnabled = settings.novaModeEnabled,
                    showHdr = settings.showHdr,
                    showDolbyVision = settings.showDolbyVision,
                    show4k = settings.show4k,
                    show1080p = settings.show1080p,
                    show720p = settings.show720p,
                    showLowQuality = settings.showLowQuality,
                    maxStreamsPerQuality = settings.maxStreamsPerQuality
                )
            }
        }
    }
}
