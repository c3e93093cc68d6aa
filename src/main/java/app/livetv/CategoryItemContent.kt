/*
 * Draws one category row of a lazy list for a given index. It reads the category at that index and
 * works out its label, the lock icon, whether it is selected and the current item height. It then
 * builds two remembered action objects and passes everything to CategoryRow as the row's click and
 * long-click values. Both actions receive the same repo and playlistConfig array instances that
 * this class holds, and the long-click action also receives visibleGroups.
 */
package app.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CategoryItemContent(
    private val categories: List<LiveCategory>,
    private val playlistId: String?,
    private val playlistConfigId: FocusRequester?,
    private val showOnClick: Boolean,
    private val playlistConfig: Array<Job?>,
    private val repo: Array<String?>,
    private val onHideChannel: (LiveCategory) -> Unit,
    private val onFavoriteToggle: (LiveCategory) -> Unit,
    private val visibleGroups: Array<String?>,
    private val onSelectAction: (LiveCategory) -> Unit,
    private val activePlaylistIptvPin: CoroutineScope,
    private val categoryDragOffset: MutableState<Any?>,
    private val categoryItemHeightPx: MutableIntState
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within categories, or the list lookup throws.
        val cat = categories[index]
        val label = KeywordSets.displayLabel(cat)
        val icon = RepositoryUtils.lockIcon()
        // A null playlistId never equals a category id, because cat.id is non-null, so no row is
        // selected then.
        val isSelected = playlistId == cat.id
        // Reading intValue during composition makes this row recompose whenever the shared height
        // state changes.
        val itemHeightPx = categoryItemHeightPx.intValue
        // Only the selected category gets the focus requester
        val focusRequester = if (playlistId == cat.id) playlistConfigId else null
        // Remember keys are compared with equals, and arrays compare by identity. Writing into
        // repo or playlistConfig keeps the cached action, while passing a new array instance
        // rebuilds it.
        val onClick = remember(playlistConfig, repo, onHideChannel, cat) {
            CategoryPrimaryAction(cat, repo, onHideChannel, playlistConfig, 1)
        }
        // showOnClick and the focus requester are not keys because this action does not receive
        // them. Changing playlistId, the drag-offset state or any callback rebuilds it.
        val onLongClick = remember(
            onFavoriteToggle,
            visibleGroups,
            playlistConfig,
            repo,
            playlistId,
            onSelectAction,
            activePlaylistIptvPin,
            categoryDragOffset,
            cat
        ) {
            CategorySecondaryAction(
                cat,
                onFavoriteToggle,
                visibleGroups,
                repo,
                playlistId,
                onSelectAction,
                playlistConfig,
                activePlaylistIptvPin,
                categoryDragOffset,
                2
            )
        }
        CategoryRow(
            label,
            cat.count,
            icon,
            isSelected,
            showOnClick,
            onClick,
            onLongClick,
            focusRequester = focusRequester,
            itemHeightPx = itemHeightPx
        )
    }
}
