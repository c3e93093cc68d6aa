package app.profile

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope

/**
 * Resets the repositories that hold the deleted active profile's data (deleteProfileAction runs it
 * on IO): the body of [HomeStateCollector] (Trakt, watch history, watchlist, IPTV, kids content),
 * run once in a scope of its own; the collector never suspends.
 */
internal suspend fun collectHomeState(viewModel: ProfileSelectionViewModel) {
    coroutineScope {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            HomeStateCollector(viewModel, continuation).invoke(this, continuation)
        }
    }
}
