/*
 * Fills a lazy list with one entry per element of items, and draws each entry with
 * EpisodeItemContent from the same constructor values.
 */
package app.playback3

import androidx.compose.foundation.lazy.LazyListScope
import app.livetv.ProgramIndexFunction

class RescueListContent(
    private val items: List<Any>,
    private val emptyMessage: Boolean,
    private val onRetry: Int,
    private val onSelect: Boolean,
    private val onLongPress: Boolean,
    private val onSourcesClick: (Int) -> Unit,
    private val channelInputState: SourceReleaseNoticeBanner,
    private val listState: Int,
    private val isLoading: Boolean,
    private val showError: (Int, Int) -> Unit,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val itemCount = items.size
        // A null key means entries are identified by their position; the content type comes from
        // ProgramIndexFunction built over items.
        scope.items(itemCount, null, ProgramIndexFunction(16, items)) { index ->
            EpisodeItemContent(
                items,
                emptyMessage,
                onRetry,
                onSelect,
                onLongPress,
                onSourcesClick,
                channelInputState,
                listState,
                isLoading,
                showError,
            )
        }
    }
}
