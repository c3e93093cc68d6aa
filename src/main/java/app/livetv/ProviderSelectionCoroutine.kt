/*
 * Loads the source for the selected provider key on the Live TV IO dispatcher and publishes it
 * into resultState as a (key, source) pair. The result is cleared when no key is selected or
 * auto-resolution is off.
 */
package app.livetv

import app.state.LiveTvPositionResult
import com.zenvaria.tv.data.repository.LiveTvDispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine responsible for managing provider selection and resolution.
 */
class ProviderSelectionCoroutine(
    private val autoResolve: Boolean,
    private val selectedKeyState: q0.b1_2<String?>,
    private val channelNameState: q0.b1_2<String?>,
    private val resultState: q0.b1_2<Pair<String, *>?>,
    private val owner: LiveTvCache,
    private val forceRefresh: Boolean,
    private val configState: q0.u0_2<LiveTvPositionResult?>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val currentProviderKey = selectedKeyState.value
        if (currentProviderKey.isNullOrBlank()) {
            val channelKey = selectedKeyState.value
            val channelName = channelNameState.value
            val stateResult = resultState.value
            if (channelKey == null || channelKey.isBlank()) {
                // The existing result is kept only when a channel name is present and equals the
                // result's key; for example, name "A" with result ("A", x) stays.
                val needsReset = channelName == null || channelName.isBlank() || channelName != stateResult?.first
                if (needsReset) {
                    resultState.value = null
                }
            } else {
                resultState.value = null
            }
            return
        }

        if (!autoResolve) {
            resultState.value = null
            return
        }

        // Takes the text before the first colon, so "abc:1" gives "abc". With no colon the value
        // is empty, which makes configKey null.
        val normalizedKey = currentProviderKey.substringBefore(':', "")
        val configKey = if (normalizedKey.isNotBlank()) normalizedKey else null

        // LoadSourceTask runs as the block, with forceRefresh and configState passed through
        // unchanged.
        val sourceResult = withContext(
            LiveTvDispatchers.getLiveTvIoDispatcher(),
            LoadSourceTask(
                owner = owner,
                channelName = configKey,
                sourceProvider = currentProviderKey,
                forceRefresh = forceRefresh,
                configState = configState,
            ),
        )

        // Publishes only if the selection did not change during the load, so a stale load cannot
        // overwrite a newer key's result. A null source clears the result.
        if (selectedKeyState.value == currentProviderKey) {
            val updatedResult = sourceResult?.let {
                Pair(currentProviderKey, it)
            }
            resultState.value = updatedResult
        }
    }
}
