package com.zenvaria.tv.data.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.core.dataStore
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * The legacy Home Server cleanup app/startup DelayedWarmupJob runs on IO, 15 s after the default
 * profile state: deletes the key-store alias the removed Home Server source kept its tokens under
 * ([HomeServerCatalogCleanup.KEYSTORE_ALIAS], through [removeAlias]: app.sync
 * KeystoreAliasRemover), strips that source's keys and catalog entries from the app DataStore
 * ([migrateCatalogPrefs]) and sets the done flag ([saveFlag]), so later starts skip it.
 * Guess: nothing in the tree shows this class's body; these are the cleanup pieces of
 * HomeServerCatalogCleanup, the one key-store alias of the tree that belongs to a removed store.
 */
class CacheRefreshTask(
    private val context: Context,
    private val removeAlias: (String) -> Any?,
) {
    suspend operator fun invoke() {
        val store = context.dataStore
        if (store.data.first()[HomeServerCatalogCleanup.DONE_KEY] == true) return
        removeAlias(HomeServerCatalogCleanup.KEYSTORE_ALIAS)
        store.edit { prefs ->
            prefs.migrateCatalogPrefs(Ref.IntRef())
            prefs.saveFlag()
        }
    }
}
