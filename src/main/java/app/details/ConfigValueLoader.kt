/*
 * Returns the isKids flag of the first active profile emitted, or null.
 */
package app.details

import kotlinx.coroutines.flow.firstOrNull

private suspend fun DetailsViewModel.loadConfigValue(): Boolean? {
    return profileManager.observeActiveProfile().firstOrNull()?.isKids
}
