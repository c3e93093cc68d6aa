/*
 * Builds the shared AccountSyncStore lazily, the first time it is requested, and reuses it after
 * that.
 */
package com.zenvaria.tv.data.repository

import android.content.Context
import storage.dataStore

class RepositoryHolder {
    fun getDatabase(context: Context): AccountSyncStore {
        // A fast path without locking once the instance exists.
        AccountSyncStore.getInstance()?.let {
            return it
        }
        synchronized(this) {
            // The check is repeated under the lock so that two racing callers create only one
            // store.
            var result = AccountSyncStore.getInstance()
            if (result == null) {
                // Falls back to the given context if it has no application context.
                val appContext = context.applicationContext ?: context
                result = AccountSyncStore(ContextProvider(appContext, 0), appContext.dataStore)
                AccountSyncStore.setInstance(result)
            }
            return result
        }
    }
}
