/*
 * Renders the header of a media item's details panel, with an optional award chip stacked above
 * the title logo.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import com.zenvaria.tv.data.model.BrowseCategory
import com.zenvaria.tv.data.model.MediaCollection
import com.zenvaria.tv.data.model.MediaItem
import logo.Logo

/**
 * Details-panel content: the award chip (only inside award collections) above the title logo.
 * [compact] picks the smaller logo size and line count.
 */
@Composable
internal fun MediaDetails(
    item: MediaItem,
    uiState: State<CollectionsUiState>,
    collection: MediaCollection?,
    compact: Boolean,
    largeTablet: Boolean,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The chip shows only when the item has non-blank award text and the current collection is
        // an award category, so a null collection always hides it.
        val award = item.awardText()?.takeIf { collection?.category == BrowseCategory.AWARD && it.isNotBlank() }
        if (award != null) {
            AwardChip(AwardReason(award, item.winner, item.top))
        }
        // The logo URL and loading flag are read from uiState.value during composition, so any
        // change to them recomposes this call; a loading logo passes logoLoaded as false.
        Logo(
            item,
            uiState.value.logoUrl,
            largeTablet = largeTablet,
            fontSize = if (compact) 48f else 56f,
            maxLines = if (compact) 2 else 3,
            logoLoaded = !uiState.value.logoLoading,
        )
    }
}
