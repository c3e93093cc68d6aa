/*
 * Adds one use of a subtitle stream's language to the stored usage counts, then refreshes the
 * playback settings. It takes the stream's language or, if blank, its label, normalizes it, and
 * stops if either step leaves it blank. A failed read starts from an empty map, and the refresh is
 * skipped when updatePreferences returns false.
 */
package app.playback2

import app.core.dataStoreOf
import app.core.updatePreferences
import com.zenvaria.tv.data.model.Device
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class SubtitleUsageSaver2(
    private val stream: Device,
    private val host: PlayerViewModel
) {
    suspend operator fun invoke() {
        val language = stream.language().ifBlank {
            stream.label()
        }.ifBlank { return }
        val normalized = PlayerViewModel.normalizeLanguage(language)
        if (normalized.isBlank()) return
        val mapType: Type = TypeToken.getParameterized(Map::class.java, String::class.java, Int::class.javaObjectType).type
        val usages = host.runSuspendCatching { host.context.dataRepository.readPreference(PlayerViewModel.SUBTITLE_USAGE_KEY, mapType) }
            .getOrNull()
            ?.toMutableMap()
            ?: mutableMapOf()
        // A stored {"pt": 2} with normalized "pt" becomes {"pt": 3}.
        usages[normalized] = (usages[normalized] ?: 0) + 1
        if (!updatePreferences(dataStoreOf(host.context), "subtitle_usage") { prefs ->
            prefs[PlayerViewModel.SUBTITLE_USAGE_KEY] = host.context.dataRepository.serializePreference(usages)
        }) return
        host.playbackRepository.refreshPlaybackSettings(host.settingsRepository.currentSettings())
    }
}
