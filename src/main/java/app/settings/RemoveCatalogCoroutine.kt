/*
 * Removes one catalog by id and reports the outcome in the view model's UI state. On success it
 * reloads and filters the catalog list, stores it with a success message, then pushes settings to
 * the cloud. On failure it stores the error's message, or a fixed fallback text when the message
 * is null.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope

class RemoveCatalogCoroutine(
        private val catalogId: String,
        private val viewModel: SettingsViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val result = viewModel.catalogRepository.removeCatalog(catalogId)
        if (result.isSuccess) {
            val catalogs = viewModel.catalogRepository.loadCatalogs()
            val filteredCatalogs = viewModel.filterCollectionItems(catalogs)

            // copy keeps every other field of the current state.
            viewModel.uiState.value =
                    viewModel.uiState.value.copy(
                            allCollections = filteredCatalogs as kotlin.collections.List<app.catalog.VisualCollection>,
                            statusMessage = "Catálogo removido",
                            statusType = app.settings.MessageType.SUCCESS
                    )
            viewModel.pushSettingsToCloud(false)
        }

        result.onFailure { error ->
            viewModel.uiState.value =
                    viewModel.uiState.value.copy(
                            statusMessage = error.message ?: "Falha ao remover catálogo",
                            statusType = app.settings.MessageType.ERROR
                    )
        }
    }
}
