package app.epg

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Preference keys for hidden resolutions and the initial playlist, and the
 * merge of the hidden-resolution settings.
 */
object HiddenResolutionPrefs {
    val hiddenResolutionsKey = stringPreferencesKey("primehub_live_tv_hidden_resolutions")
    val hiddenResolutionsEditableKey = stringPreferencesKey("primehub_live_tv_hidden_resolutions_editable")
    @JvmField
    val hiddenResolutionsClientKey = stringPreferencesKey("live_tv_hidden_resolutions_client")
    val initialPlaylistKey = stringPreferencesKey("primehub_live_tv_initial_playlist")
    val initialPlaylistFallbackKey = stringPreferencesKey("primehub_live_tv_initial_playlist_fallback")
    val primaryFailedAtKey = stringPreferencesKey("live_tv_initial_list_primary_failed_at")
    val initialListFallbackKey = stringPreferencesKey("live_tv_initial_list_fallback")

    /** Adds the client-side entries that are listed as editable to the hidden set. */
    fun combineHidden(hidden: String?, editable: String?, client: String?): CachedProfile {
        // A missing setting is parsed as an empty string.
        val rejected = CachedProfile.parse(hidden.orEmpty())
        // Editable tokens are split on commas and trimmed. Tokens that match no ContentEntry key
        // are dropped, and duplicates collapse.
        val fallback = editable.orEmpty()
            .split(',')
            .map { it.trim() }
            .mapNotNullTo(LinkedHashSet()) { token -> ContentEntry.all.find { it.key == token } }
        val approved = CachedProfile.parse(client.orEmpty()).byEntry
        // Only client entries whose key is listed as editable are merged into the hidden set.
        return rejected.merge(CachedProfile(approved.filterKeys { key -> key in fallback }))
    }

    fun loadHiddenSet(prefs: Preferences): CachedProfile {
        return combineHidden(prefs[hiddenResolutionsKey], prefs[hiddenResolutionsEditableKey], prefs[hiddenResolutionsClientKey])
    }

    /** Returns the trimmed digits without leading zeros, or "" if the value is not a positive number. */
    fun normalizeNumber(value: String?): String {
        // " 0070 " gives "70", while "000", "-5" and "" give "". isDigit also accepts non-ASCII
        // digits.
        return value?.trim()
            ?.takeIf { trimmed -> trimmed.isNotEmpty() && trimmed.all { it.isDigit() } && trimmed.trimStart('0').isNotEmpty() }
            ?.trimStart('0')
            .orEmpty()
    }
}
