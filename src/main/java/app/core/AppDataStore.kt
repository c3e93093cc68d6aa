package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's one Preferences DataStore (files/datastore/settings.preferences_pb), read and written
 * as `context.dataStore` by the repositories, settings and sync code (23 files import it from
 * app.core). The store's file name is shown nowhere in the tree, so the plainest one is used.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
