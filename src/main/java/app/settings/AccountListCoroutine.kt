/*
 * Refreshes the catalog repository using the view model's lazily created service.
 */
package app.settings

internal suspend fun accountListCoroutine(viewModel: SettingsViewModel) = viewModel.catalogRepository.refresh(viewModel.serviceLazy.value)
