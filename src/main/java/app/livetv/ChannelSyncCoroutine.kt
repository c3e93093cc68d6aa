/*
 * Coroutine body that reconciles the channel list in category with the selection held in
 * repeatState. With no channel given, it keeps the list only while the list still contains the
 * trimmed selected id. Without hydrate, it shows just that channel. Otherwise it builds the list
 * through hydrateChannels and keeps the result only if the selection still matches the channel and
 * the result contains it.
 */
package app.livetv

import androidx.compose.runtime.MutableState
import app.sync.TvViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps the channel list in step with the selection, hydrating it for [musicState] when [hydrate] is set.
 */
class ChannelSyncCoroutine(
    @JvmField
    val musicState: EnrichedChannel?,
    @JvmField
    val hydrate: Boolean,
    @JvmField
    val repeatState: MutableState<String?>,
    @JvmField
    val category: MutableState<List<EnrichedChannel>>,
    @JvmField
    val source: CategoryTree,
    @JvmField
    val provider: Map<*, *>,
    @JvmField
    val shuffleState: MutableState<String?>,
    @JvmField
    val guide: TvViewModel,
    @JvmField
    val liveTvCache: LiveTvCache,
    @JvmField
    val bitrate: String,
    @JvmField
    val playerRepository: String,
    @JvmField
    val mixedMediaItem: q0.u0_2<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (musicState == null) {
            val currentLoadedMedia = repeatState.value
            val ids = category.value.asSequence().map { it.channel.id }.toSet()
            var clear = true
            // A null or blank selection leaves clear true, so the list is emptied. For example,
            // the selection " 12 " is trimmed to "12", and the list is kept only if some channel
            // has id 12.
            if (currentLoadedMedia != null) {
                val trimmed = currentLoadedMedia.trim()
                if (!trimmed.isBlank()) {
                    clear = !ids.contains(trimmed)
                }
            }
            // Drop the list when the selected id is no longer part of it
            if (clear) {
                category.value = emptyList()
            }
            return
        }
        if (!hydrate) {
            category.value = listOf(musicState)
            return
        }
        // A list of two or more that already holds this channel counts as hydrated, so the work is
        // skipped. A single-entry list from the non-hydrate path is rebuilt.
        if (category.value.size > 1 && category.value.any { it.channel.id == musicState.channel.id }) {
            return
        }
        val hydrated = hydrateChannels(
            source,
            provider,
            hydrate,
            guide,
            liveTvCache,
            bitrate,
            playerRepository,
            mixedMediaItem,
            musicState,
            null,
            false,
            shuffleState.value,
            null
        )
        val hydratedForChannelId = musicState.channel.id
        val selected = repeatState.value
        // The selection moved on while hydrating
        if (hydratedForChannelId != selected?.trim()) {
            repeatState.value
            return
        }
        // An empty result, or one without the requested channel, empties the list rather than
        // showing an unrelated set.
        val found = hydrated.isNotEmpty() && hydrated.any { it.channel.id == musicState.channel.id }
        category.value = if (found) hydrated else emptyList()
    }
}
