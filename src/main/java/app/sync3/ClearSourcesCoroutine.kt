/*
 * Runs a PresenceReporter built from the repository and source on the IO dispatcher; its other
 * arguments are null or empty.
 */
package app.sync3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearSources(
    repository: PrimeHubApi,
    source: String,
) = withContext(Dispatchers.IO, PresenceReporter(true, null, null, null, null, emptyList(), emptyList(), null, null, repository, source, null))
