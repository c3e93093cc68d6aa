package app.core

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * The global "skip profile selection" flag (settings' skip_profile toggle; SettingsViewModel names
 * the key "skip_profile_selection"), read by tvLaunchJob and CatalogPreloadJob.
 */
val skipProfileSelection: Preferences.Key<Boolean> = booleanPreferencesKey("skip_profile_selection")
