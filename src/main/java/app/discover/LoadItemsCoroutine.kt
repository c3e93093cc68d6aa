/*
 * Passes items to the view model's media repository loader and returns its result.
 */
package app.discover

internal suspend fun loadItemsCoroutine(supervisor: CatalogViewModel, items: List<Any>) =
    supervisor.mediaRepository.loadListWithDefaults(items)
