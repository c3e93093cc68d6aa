/*
 * Builds the suspend block for a channel-loading effect. It first clears the channel list, the
 * error and the loading flag. It then loads channels only when the snapshot, the broadcaster, its
 * channel-set key and the loader are all present and no channels are already shown.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import com.zenvaria.tv.data.repository.FootballGuideBroadcaster
import com.zenvaria.tv.data.repository.FootballGuideSnapshot
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

internal fun <T> channelRefreshEffect(
    source: FootballGuideSnapshot?,
    account: FootballGuideBroadcaster?,
    currentChannels: List<T>,
    loadChannels: (suspend (FootballGuideSnapshot, String) -> List<T>)?,
    channels: MutableState<List<T>>,
    error: MutableState<String?>,
    loading: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = refresh@{
    channels.value = emptyList()
    error.value = null
    loading.value = false
    val snapshot = source ?: return@refresh
    val accountState = account ?: return@refresh
    val accountKey = accountState.channelSetKey ?: return@refresh
    if (currentChannels.isNotEmpty()) return@refresh
    val tunerLoader = loadChannels ?: return@refresh
    loading.value = true
    // Cancellation is rethrown so the coroutine stops. Any other exception becomes a fixed user
    // message, and finally clears the loading flag on every path.
    try {
        channels.value = tunerLoader(snapshot, accountKey)
    } catch (c: CancellationException) {
        throw c
    } catch (e: Exception) {
        error.value = "Não foi possível atualizar os canais. Volte e abra a opção novamente."
    } finally {
        loading.value = false
    }
}
