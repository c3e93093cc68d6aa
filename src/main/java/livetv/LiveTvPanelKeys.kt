package livetv

import androidx.datastore.preferences.core.Preferences
import app.epg.HiddenResolutionPrefs

/**
 * The live TV keys the backend's panel chooses (CloudPayloadSanitizer's panel choice fields, which
 * the settings apply writes): the ones live TV reads them from (app/epg/HiddenResolutionPrefs).
 */
object LiveTvPanelKeys {
    val hiddenResolutions: Preferences.Key<String> get() = HiddenResolutionPrefs.hiddenResolutionsKey

    val hiddenResolutionsEditable: Preferences.Key<String> get() = HiddenResolutionPrefs.hiddenResolutionsEditableKey

    val initialPlaylist: Preferences.Key<String> get() = HiddenResolutionPrefs.initialPlaylistKey

    val initialPlaylistFallback: Preferences.Key<String> get() = HiddenResolutionPrefs.initialPlaylistFallbackKey
}
