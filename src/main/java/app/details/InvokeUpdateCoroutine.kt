/*
 * Wraps a season-details load in a coroutine body that returns whatever that load returns.
 */
package app.details

import kotlinx.coroutines.CoroutineScope

internal fun seasonDetailsTask(
    viewModel: DetailsViewModel,
    seasonNumber: Int,
): suspend CoroutineScope.() -> Any? = {
    viewModel.loadSeasonDetails(seasonNumber)
}
