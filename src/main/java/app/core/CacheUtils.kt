package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.compose.material.icons.filled.Bookmark

/**
 * R8 outline holder of DataStore preference-key helpers. Only the
 * members whose behaviour the calls determine:
 * - `preferenceKey(name)`: a `Preferences.Key` for the name. Every caller only removes the key (StreamCacheClearer,
 *   LiveTvDowngradeAction: `MutablePreferences.remove`), and `Preferences.Key` equality is by name alone, so the
 *   value type does not matter there; the Key constructor is Kotlin-internal, so the public stringPreferencesKey
 *   makes it (guess: String).
 * - `toPreferenceKey(name)`: `stringPreferencesKey(name)`; CacheStateWriter stores an epoch-millis String under it.
 * - `decrypt(value, keyAlias)`: refuses (null), see there.
 * - `watchlistIcon()`: the navigation bar's watchlist entry icon, Material's filled bookmark (guess: the
 *   details screen's watchlist button draws a bookmark-like pair under shrunk names).
 * Left out (not determined): S, clearStaleEntries, V / decryptValue (crypto), packOffset,
 * IconButton, ButtonRow (the app's own composables).
 */
object CacheUtils {
    @JvmStatic
    fun preferenceKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    @JvmStatic
    fun toPreferenceKey(name: String): Preferences.Key<String> = stringPreferencesKey(name)

    /**
     * The plain text of [value] encrypted under the key named [keyAlias]; AdultPinUtils reads the
     * adult master password ("primehub_adult_master_v1") through it. The cipher and its key are
     * shown nowhere in the tree and none is written here: nothing is decrypted and the answer is
     * always null, so the master-password fallback never unlocks.
     */
    @JvmStatic
    fun watchlistIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Filled.Bookmark

    @JvmStatic
    fun decrypt(value: String?, keyAlias: String): String? = null

    /**
     * The form of [value] kept under the key named [keyAlias] (the settings apply keeps a pulled
     * adult master PIN through it, which [decrypt] reads back). Its cipher is shown nowhere either:
     * nothing is sealed, the answer is null and the apply treats the PIN as unreadable.
     */
    @JvmStatic
    fun decryptValue(value: String?, keyAlias: String): String? = null
}
