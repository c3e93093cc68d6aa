/*
 * Collects the repository's status flow and, for each pack, commits a copy of the current UI state
 * carrying the pack's errorCode and message. It runs until the flow completes or the calling
 * coroutine is cancelled. Each update starts from the latest uiState.value, so changes made
 * elsewhere are kept.
 */
package app.sync

import com.zenvaria.tv.ZenvariaApplication

private suspend fun observeSourceStatus(repository: TvViewModel) {
    repository.iptvRepository.statusFlow().collect { pack ->
        repository.commitState(
            TvUiState.copy(
                repository.uiState.value,
                false,
                null,
                null,
                pack.errorCode,
                null,
                null,
                pack.message,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                null,
                0,
                2097144
            )
        )
        if (pack.status == "empty") {
            val code = pack.errorCode
            val msg = pack.message
            val connected = !code.isNullOrBlank()
            if (!connected && !msg.isNullOrBlank()) {
                ZenvariaApplication.instance
            }
        }
    }
}
