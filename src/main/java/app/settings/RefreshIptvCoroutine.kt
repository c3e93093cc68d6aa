/*
 * Refreshes the IPTV catalog and mirrors its progress and outcome into the settings view model's
 * UI state. Loading is set and the old error cleared first. refreshCatalog then runs with a
 * progress callback, and a status with channel and guide counts is written. onIptvCatalogRefreshed
 * is launched in the given scope without waiting for it. Errors other than cancellation become an
 * error status, while cancellation only clears loading and is rethrown.
 */
package app.settings

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun refreshIptv(scope: CoroutineScope, viewModel: SettingsViewModel) {
    viewModel._uiState.value = viewModel._uiState.value.copy(
        isLoading = true,
        iptvError = null
    )
    runCatching {
        val snapshot = viewModel.iptvRepository.refreshCatalog(
            { progress -> viewModel.updateIptvProgress(progress) },
            null
        )
        // A channel counts as having a guide when its details entry exists and has an EPG, logo,
        // poster, a group or a tag. For example, 10 channels with 7 such entries give "7 canais
        // com guia, 3 sem guia."
        val logosCount = snapshot.channels.count { channel ->
            val d = snapshot.details[channel.id]
            d != null && (d.epg != null || d.logo != null || d.poster != null || d.groups.isNotEmpty() || d.tags.isNotEmpty())
        }
        val noLogosCount = snapshot.channels.size - logosCount
        val enrichMessage = when {
            snapshot.channels.isEmpty() -> ""
            logosCount > 0 -> " EPG: $logosCount canais com guia, ${noLogosCount.coerceAtLeast(0)} sem guia."
            else -> " EPG: ainda sem dados do guia."
        }
        // A repository message replaces the computed text and turns the status to INFO instead of
        // SUCCESS.
        val msg = snapshot.message ?: "${snapshot.channels.size} canais atualizados.$enrichMessage"
        viewModel._uiState.value = viewModel._uiState.value.copy(
            iptvChannelCount = snapshot.channels.size,
            isLoading = false,
            iptvError = null,
            statusMessage = msg,
            statusType = if (snapshot.message != null) MessageType.INFO else MessageType.SUCCESS,
            statusTitle = "Concluído",
            iptvProgress = 100,
            latestIptvState = viewModel._uiState.value.latestIptvState,
            latestEpgState = viewModel._uiState.value.latestEpgState
        )
        scope.launch {
            viewModel.onIptvCatalogRefreshed()
        }
    }.onFailure { error ->
        // Cancellation is not reported as a failure
        if (error !is CancellationException) {
            viewModel._uiState.value = viewModel._uiState.value.copy(
                iptvChannelCount = 0,
                isLoading = false,
                iptvError = error.message ?: "Falha ao atualizar IPTV",
                statusMessage = error.message ?: "Falha ao atualizar IPTV",
                statusType = MessageType.ERROR,
                statusTitle = null,
                iptvProgress = 0,
                latestIptvState = viewModel._uiState.value.latestIptvState,
                latestEpgState = viewModel._uiState.value.latestEpgState
            )
        } else {
            viewModel._uiState.value = viewModel._uiState.value.copy(isLoading = false)
            throw error
        }
    }
}
