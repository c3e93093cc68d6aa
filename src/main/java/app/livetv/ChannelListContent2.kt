/*
 * Supplies the item content for a lazy list. When invoked with a LazyListScope, it builds a key
 * function, an index function and a per-item composable, all from the same channelList, and
 * registers them for as many items as the list holds.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import app.compose.lambda.ComposableLambda
import app.login.ActionHandlers
import com.zenvaria.tv.data.repository.FootballGuideGame

/**
 * Adds one lazy-list item per football guide game when invoked on a LazyListScope.
 */
internal class ChannelListContent2(
    val channelList: List<FootballGuideGame>,
    val channelCount: Long,
    val isFavorite: Boolean,
    val isRecent: Boolean,
    val isHidden: Boolean,
    val gridFocusRequester: FocusRequester,
    val onChannelSelect: (FootballGuideGame, Boolean) -> Unit,
    val variantCountFor: (FootballGuideGame) -> Unit,
    val selectedCategoryId: String
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val handlers = ActionHandlers(15)
        val size = channelList.size
        val keyFunction = ChannelItemKeyFunction(handlers, 25, channelList)
        val indexFunction = ProgramIndexFunction(6, channelList)
        val content = ChannelItemContent(
            channelList,
            channelCount,
            isFavorite,
            isRecent,
            isHidden,
            gridFocusRequester,
            onChannelSelect,
            variantCountFor,
            selectedCategoryId
        )
        // The item count is the list size, read once per invocation. The key function, the index
        // function and the content each receive the same channelList, so every position resolves
        // against the same games. Flags, callbacks and the category id are captured at
        // construction and passed unchanged to the item content.
        lazyListScope.items(size, keyFunction, indexFunction, ComposableLambda(content, true, -1091073711))
    }
}
