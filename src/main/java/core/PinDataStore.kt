package core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The local Preferences store holding hashed profile PINs, read by
 * app.profile.ProfileSelectionViewModel (`context.pinDataStore.data.first()`, then the per-profile
 * hash and salt keys of app.core.AdultPinUtils) as the fallback of its parental PIN check.
 * Guess: the store's file name is shown nowhere, so the plainest one, "pin", is used (a store of
 * its own, not the "settings" store of app.core.dataStore).
 */
val Context.pinDataStore: DataStore<Preferences> by preferencesDataStore(name = "pin")
