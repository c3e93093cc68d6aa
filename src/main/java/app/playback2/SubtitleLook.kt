package app.playback2

import app.core.dataStore
import com.zenvaria.tv.data.repository.StreamRepository
import kotlinx.coroutines.flow.first

/**
 * The profile's subtitle look as the player view model reads it from the settings store
 * (SettingsSyncCollector: "subtitle_size", "subtitle_color", "subtitle_style", "subtitle_offset",
 * "subtitle_stylized", profile keys) with its defaults; the screen's [PlayerViewFactory] styles
 * the subtitle view from it (size, text colour, background/outline, position, embedded styles).
 */
data class SubtitleLook(
    val size: String = "Medium",
    val color: String = "White",
    val style: String = "Bold",
    val offset: String = "Bottom",
    val stylized: Boolean = true,
)

/** The active profile's [SubtitleLook] (the defaults where a key is unset or the store can't be read). */
suspend fun StreamRepository.loadSubtitleLook(): SubtitleLook {
    val prefs = runCatching { context.dataStore.data.first() }.getOrNull() ?: return SubtitleLook()
    val defaults = SubtitleLook()
    return SubtitleLook(
        size = prefs[profileManager.stringKey("subtitle_size")] ?: defaults.size,
        color = prefs[profileManager.stringKey("subtitle_color")] ?: defaults.color,
        style = prefs[profileManager.stringKey("subtitle_style")] ?: defaults.style,
        offset = prefs[profileManager.stringKey("subtitle_offset")] ?: defaults.offset,
        stylized = prefs[profileManager.booleanKey("subtitle_stylized")] ?: defaults.stylized,
    )
}
