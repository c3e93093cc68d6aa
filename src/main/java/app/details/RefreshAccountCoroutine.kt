/*
 * Runs the catalog repository's account refresh as a coroutine block and returns its result,
 * ignoring the scope argument.
 */
package app.details

import kotlinx.coroutines.CoroutineScope

class RefreshAccountCoroutine(
    val repository: DetailsViewModel,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return repository.catalogRepository.refreshAccount()
    }
}
