/*
 * Serves as a produceState producer for a channel list. It yields an empty list when disabled. In
 * single-playlist mode it runs LoadEnabledItemsTask on the source's workContext; otherwise it
 * passes items through unchanged.
 */
package app.livetv

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.withContext
import q0.u0_2

private class ChannelListLoader(
    private val enabled: Boolean,
    private val source: TvSourceHost,
    private val items: List<Any>,
    private val filter: u0_2
) : suspend (ProduceStateScope<Any?>) -> Unit {
    override suspend fun invoke(p1: ProduceStateScope<Any?>) {
        val value: List<Any?> = when {
            !enabled -> emptyList()
            else -> {
                if (source.isSinglePlaylistMode) withContext(source.workContext, LoadEnabledItemsTask(items, filter))
                else items
            }
        }
        p1.value = value
    }

}
