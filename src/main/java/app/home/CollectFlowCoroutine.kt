package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update

/**
 * Track Trakt token expiration - show re-auth prompt when tokens become expired
 */
private suspend fun HomeViewModel.collectFlow(scope: CoroutineScope) {
// Suspends for as long as the flow emits; an expired token sets the prompt flag and a refresh
// clears it.
traktRepository.eventFlow.collect { event ->
when (event) {
is TraktRepository.TraktEvent.TokenExpired -> {
_uiState.update { it.copy(traktReauthRequired = true) }
}
is TraktRepository.TraktEvent.TokenRefreshed -> {
_uiState.update { it.copy(traktReauthRequired = false) }
}
}
}
}
