/*
 * Renders one row of a lazy home list: it picks the category by index, works out whether this row
 * holds focus, sizes the row and hands everything to renderRow. Focus, focused item and backdrop
 * decisions come from the shared PlayerStateHolder and the trailerActive state. Only the active
 * row receives a focused-item index, trailer flag and backdrop; other rows get -1, false and null.
 */
package app.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import app.prefs.PosterMode
import app.prefs.PosterStyle
import app.ui.rowContainer
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.SourceUtils

/**
 * Item content for one row of the home list.
 */
class HomeRowContent2(
    val categories: List<Category>,
    val rowOffset: Int,
    val stateHolder: PlayerStateHolder,
    val itemData: Map<String, Any>,
    val compactCards: Boolean,
    val cardAspect: Float,
    val providerFlags: Map<String, Boolean?>,
    val showRatings: Boolean,
    val profileId: String,
    val onCategoryClick: (String) -> Unit,
    val backdropUrl: String?,
    val focusDelay: Long,
    val cardCorner: Float,
    val isKidsProfile: Boolean,
    val lowPerformance: Boolean,
    val onItemFocused: (Any?) -> Unit,
    val trailerActive: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = categories[index]
        // rowOffset shifts the local index into the holder's row numbering, so offset 2 and index
        // 3 give row 5, which is compared with focusedRow.
        val rowIndex = rowOffset + index
        val isActive = !stateHolder.isReady() && rowIndex == stateHolder.focusedRow.intValue
        
        // The style key is rebuilt only when the category id changes.
        val posterStyle = PosterStyle.resolve(remember(category.id) { "home:${category.id}" })
        val posterMode = posterStyle == PosterMode.POSTER
        // Poster rows get 245 dp and all others 202 dp; the football_live_home id always takes
        // 202.
        val rowHeight = if (category.id != "football_live_home" && SourceUtils.isPosterRow(category, posterMode)) 245 else 202
        
        Box(
            modifier = Modifier.fillMaxWidth().height(rowHeight.dp).rowContainer(),
            contentAlignment = Alignment.TopStart
        ) {
            val isTop10Row = category.title.contains("Top 10", ignoreCase = true)
            // A missing or null flag counts as false.
            val showProvider = providerFlags[category.id] == true
            
            val onRowClick = remember(onCategoryClick, category) { ItemRank(onCategoryClick, 1, category) }
            // Rows without focus pass -1 as the focused item index.
            val focusedItemIndex = if (isActive) stateHolder.focusedItem.intValue else -1
            val showTrailer = isActive && trailerActive.value
            
            val sideBarOpen = remember(stateHolder) { LazyAction(1, stateHolder) }
            // The backdrop goes only to the active row, and only when the remembered LazyAction
            // returns false.
            val backdropProvider = if (isActive && backdropUrl != null && !sideBarOpen()) backdropUrl else null
            
            // Remembered per holder and row index, so the same updater is kept across
            // recompositions of this row.
            val runVisibleHomeRowEffects = remember(stateHolder, rowIndex) { PlaybackPositionUpdater(stateHolder, rowIndex) }
            
            renderRow(
                category, itemData, isActive, isTop10Row, posterMode,
                compactCards, cardAspect, showProvider, showRatings, profileId,
                onRowClick, focusedItemIndex, showTrailer,
                backdropProvider, focusDelay, cardCorner,
                isKidsProfile, lowPerformance, onItemFocused, runVisibleHomeRowEffects
            )
        }
    }
}
