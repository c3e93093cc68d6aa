package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The settings store under the name its importers use (AppNavigation, StartupConfigLoader,
 * ChannelCacheReset, ResetSettingsCoroutine, ValidateSaveCoroutine). Joined: it is the app's one
 * Preferences DataStore, [dataStore] in AppDataStore.kt (the same keys, profile_<id>_... and
 * device mode, are read through both names), so all three call forms below return that store.
 */
val Context.settingsDataStore: DataStore<Preferences>
    get() = dataStore

/** Call form `context.settingsDataStore()` (ChannelCacheReset). */
@JvmName("settingsDataStoreOf")
fun Context.settingsDataStore(): DataStore<Preferences> = dataStore

/** Call form `settingsDataStore(context)` (ResetSettingsCoroutine, ValidateSaveCoroutine). */
fun settingsDataStore(context: Context): DataStore<Preferences> = context.dataStore
