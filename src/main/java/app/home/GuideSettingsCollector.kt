/*
 * Turns each preferences snapshot into a value for the next collector, chosen by a fixed mode.
 * Mode 0 emits the refresh token built from the active profile and the snapshot. Any other mode
 * emits three switches read from the snapshot. A blank active profile id falls back to "default"
 * in both modes.
 */
package app.home

import androidx.datastore.preferences.core.Preferences
import app.core.DeviceModeUtils
import kotlinx.coroutines.flow.FlowCollector

class GuideSettingsCollector(
    private val next: FlowCollector<Any?>,
    private val homeRepository: HomeViewModel2,
    private val mode: Int
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        when (mode) {
            // The whole snapshot goes to buildRefreshToken, so any preference change yields a new
            // token.
            0 -> {
                val profileId = homeRepository.settingsRepository.getActiveProfileId()
                val refreshToken = homeRepository.buildRefreshToken(
                    profileId.ifBlank { "default" },
                    value
                )
                next.emit(refreshToken)
            }
            else -> {
                val prefs = value
                val profileId = homeRepository.settingsRepository.getActiveProfileId()
                    .ifBlank { "default" }
                // Each of the three switches counts as enabled when its key is missing, so a fresh
                // install emits true, true, true.
                val tvEnabled = prefs[DeviceModeUtils.liveTvEnabled] ?: true
                // The two football keys are per profile, so switching profiles can change them
                // without any stored value changing.
                val footballGuideEnabled = prefs[homeRepository.settingsRepository.profileBooleanKey(
                    profileId,
                    "football_guide_enabled"
                )] ?: true
                val footballHomeEnabled = prefs[homeRepository.settingsRepository.profileBooleanKey(
                    profileId,
                    "football_home_enabled"
                )] ?: true
                next.emit(Triple(tvEnabled, footballGuideEnabled, footballHomeEnabled))
            }
        }
    }
}
