/*
 * Three function objects feed Compose UI. ContentRowFactory inflates a PlayerView, strips its
 * controller and focus, attaches the shared ExoPlayer and wraps it in a PlayerContainer. Its
 * sentinel gets a StateResetTask built from the same state holders the factory received.
 * TvRowContentBuilder and ColumnContentBuilder each register one lazy item per MediaItem, keyed by
 * id, and hand item rendering to RowItemContent with the arguments they captured.
 */
package app.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.tv.foundation.lazy.list.TvLazyListScope
import com.zenvaria.tv.data.model.MediaItem
import com.primehub.tv.R

private class ContentRowFactory(
    private val resizeMode: Int,
    private val player: ExoPlayer,
    private val activePlaybackKey: Any?,
    private val showArtwork: MutableState<*>,
    private val canReleaseVideoSwap: MutableState<*>,
    private val disposed: MutableState<*>,
    private val pendingReleaseTransition: MutableState<*>,
    private val latestReleaseTransition: MutableState<*>,
) : (Context) -> PlayerContainer {
    override fun invoke(ctx: Context): PlayerContainer {
        // The layout is inflated with no parent, so the cast works only if the layout's root view
        // is a PlayerView; any other root throws ClassCastException here.
        return (LayoutInflater.from(ctx)
            .inflate(R.layout.primehub_light_player_view, null, false) as PlayerView)
            .apply {
                // With the controller off and descendant focus blocked, neither the player view
                // nor its children can take key focus.
                useController = false
                controllerAutoShow = false
                hideController()
                isFocusable = false
                isFocusableInTouchMode = false
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
                resizeMode = this@ContentRowFactory.resizeMode
                // A transparent shutter lets whatever sits behind the view show before the first
                // frame. Keeping content on reset leaves the last frame visible instead of
                // clearing it.
                setShutterBackgroundColor(android.graphics.Color.TRANSPARENT)
                setKeepContentOnPlayerReset(true)
                player = this@ContentRowFactory.player
        }.let { playerView ->
            PlayerContainer(ctx, playerView).apply {
                // Every container built by one factory shares the same state holders, because each
                // StateResetTask receives the factory's fields unchanged.
                sentinel.onDetaching = StateResetTask(
                    activePlaybackKey = activePlaybackKey,
                    showArtwork = showArtwork,
                    canReleaseVideoSwap = canReleaseVideoSwap,
                    disposed = disposed,
                    pendingReleaseTransition = pendingReleaseTransition,
                    latestReleaseTransition = latestReleaseTransition
                )
            }
        }
    }
}

private class TvRowContentBuilder(
    private val items: List<MediaItem>,
    private val itemsByKey: Map<*, *>,
    private val selectedIndex: Int,
    private val selectedItems: List<*>,
    private val onItemClick: (MediaItem) -> Unit,
    private val extrasByKey: Map<*, *>,
    private val handler: RowItemHandler,
    private val focusState: State<*>,
) : (TvLazyListScope) -> Unit {
    override fun invoke(scope: TvLazyListScope) {
        // Lazy lists reject duplicate keys, so two items with the same id make composition fail.
        scope.items(
            count = items.size,
            key = { index -> items[index].id },
            itemContent = RowItemContent(
                items,
                itemsByKey,
                selectedIndex,
                selectedItems,
                onItemClick,
                extrasByKey,
                handler,
                focusState
            )
        )
    }
}

/**
 * Unlike the TV builder, this passes title, selectionState and onDismiss to a different
 * RowItemContent constructor, with no key or extras maps.
 */
private class ColumnContentBuilder(
    private val items: List<MediaItem>,
    private val selectedIndex: Int,
    private val title: String,
    private val selectedItems: List<*>,
    private val selectionState: q0.z0_2,
    private val onItemClick: (MediaItem) -> Unit,
    private val onDismiss: () -> Unit,
    private val focusState: q0.y0_2,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.items(
            count = items.size,
            key = { index -> items[index].id },
            itemContent = RowItemContent(
                items,
                selectedIndex,
                title,
                selectedItems,
                selectionState,
                onItemClick,
                onDismiss,
                focusState
            )
        )
    }
}
