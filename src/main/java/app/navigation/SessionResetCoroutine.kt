/*
 * Gets the SessionViewModel from the activity's ViewModelStore, so it shares that store's
 * instance, and decides whether to release its resources. Without clearAll it always releases
 * them.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.livetv.SessionViewModel

class SessionResetCoroutine(
    val owner: ComponentActivity?,
    val clearAll: Boolean,
    val expectedId: String
) {
    fun run() {
        // Without an activity there is no store to read from, so nothing happens.
        val currentOwner = owner ?: return
        val store = currentOwner.viewModelStore
        val factory = currentOwner.defaultViewModelProviderFactory
        val extras = currentOwner.defaultViewModelCreationExtras
        val sessionViewModel = ViewModelProvider(store, factory, extras).get(SessionViewModel::class)
        // When clearAll is set, keep a session that already belongs to expectedId
        if (clearAll) {
            val id = sessionViewModel.currentId
            // A null id also counts as a session to keep, so nothing is released then.
            if (id != null && id != expectedId) {
                sessionViewModel.releaseResources()
            }
        } else {
            sessionViewModel.releaseResources()
        }
    }
}
