/*
 * Collects the data store's preferences through MappedFlow, skips consecutive equal values and
 * passes each new one to observeSetting. The call suspends as long as collection runs.
 */
package app.settings

import app.core.DataStoreKt
import app.home.MappedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class LoadCacheSizeCoroutine(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val context = viewModel.context
        MappedFlow(DataStoreKt.dataStore(context).data, 8).distinctUntilChanged().collect { mode ->
            viewModel.observeSetting(mode)
        }
    }
}
