package app.playback

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.zenvaria.tv.data.repository.activeProfileKey

/**
 * The preference keys app/profile's SettingsLookupFunction reads the card layout by: the active
 * profile's id, the per-profile setting ("profile_<id>_card_layout_mode", the key SyncRepository's
 * cardLayoutModeKey names and CardLayoutSave writes) and the global one.
 */
object PlaybackKeys {
    /** The selected profile's id, the key ProfileRepository stores it under. */
    val activeProfileId: Preferences.Key<String>
        get() = activeProfileKey

    /** The card layout the device uses when the profile has none of its own. */
    val cardLayout: Preferences.Key<String> = stringPreferencesKey("card_layout_mode")

    fun cardLayoutFor(profileId: String): Preferences.Key<String> =
        stringPreferencesKey("profile_${profileId}_card_layout_mode")

    /**
     * The stored layout as "Poster" or "Landscape": "poster" in any case and with surrounding
     * blanks is "Poster"; anything else, or nothing stored, is the default "Landscape" (the
     * default CloudProfileSettings syncs).
     */
    fun normalizeCardLayout(value: String?): String =
        if (value?.trim().equals("poster", ignoreCase = true)) "Poster" else "Landscape"
}
