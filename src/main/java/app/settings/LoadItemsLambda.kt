package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the items off the main thread; failures are ignored
suspend fun loadItems(viewModel: SettingsViewModel) {
    // Nothing is returned or rethrown, so callers cannot tell success from failure.
    runCatching {
        withContext(Dispatchers.IO) {
            viewModel.fetchItems()
        }
    }
}
