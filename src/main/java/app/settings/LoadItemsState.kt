/*
 * Loads catalog items for the current itemKeys value and returns the result.
 */
package app.settings

suspend fun SettingsViewModel.loadItemsState(): Any? {
    val key = itemKeys.value
    return catalogRepository.loadItems(key)
}
