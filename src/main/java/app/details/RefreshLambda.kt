/*
 * A suspending lambda that ignores its CoroutineScope and calls refresh on the given
 * AddonLanguageData.
 */
package app.details

import kotlinx.coroutines.CoroutineScope

private class RefreshLambda(private val source: AddonLanguageData) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        source.refresh()
    }
}
