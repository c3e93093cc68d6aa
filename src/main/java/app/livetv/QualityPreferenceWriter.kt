/*
 * Serves as a DataStore edit that copies the enabled flag, revision and rollout percent from
 * QualitySettings into preferences.
 */
package app.livetv

import androidx.datastore.preferences.core.MutablePreferences
import app.settings.QualityKeys

private class QualityPreferenceWriter(
    private val settings: QualitySettings
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(p1: MutablePreferences) {
        // The edit continues only when the stored revision equals this exact string. A missing or
        // different revision leaves every key unchanged.
        if (p1[QualityKeys.REVISION] != "stable-v2-2026.09.13-r1") return
        p1[QualityKeys.ENABLED] = settings.enabled
        p1[QualityKeys.REVISION] = settings.revision
        p1[QualityKeys.ROLLOUT_PERCENT] = settings.rolloutPercent
    }
}
