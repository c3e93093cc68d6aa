package com.zenvaria.tv.ui.screens.collections

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.primehub.tv.R
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.CollectionSource

/**
 * The Collections screen: route "collections/{catalogId}" shows the catalog [collectionId] names
 * ([CollectionsViewModel.selectCatalog]); route "watchlist" ([collectionId] null) shows the active
 * profile's My list ([CollectionsViewModel.showMyList]). Under the hero ([CollectionHero]) the
 * movies and series tabs (a collection's enabled ones; both for a list), the shown tab's titles in
 * a grid; a title opens its details, Back leaves. The tab shown first is the first enabled one
 * with titles (CollectionTypeSyncJob moves the tab to an enabled one).
 *
 * The app's screen (CollectionScreen of CollectionsScreenKt2 and the composables of CollectionsScreenKt:
 * CollectionsContent, renderHeroSection, renderMediaItem, the year and sort rows, the grid of
 * CollectionGridContent ...) has no body in the tree, only decompiled restart lambdas; this is a
 * plain layout of [CollectionUiState], not theirs.
 */
@Composable
fun CollectionScreen(
    collectionId: String?,
    viewModel: CollectionsViewModel = hiltViewModel(),
    onOpenDetails: (MediaItem) -> Unit,
    onBack: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val hero by viewModel.state.collectAsState()
    LaunchedEffect(viewModel, collectionId) {
        if (collectionId == null) viewModel.showMyList() else viewModel.selectCatalog(collectionId, false)
    }
    BackHandler(onBack = onBack)
    CollectionContent(state, onOpenDetails, viewModel::loadMore, hero, viewModel::selectItem)
}

/**
 * The hero, the tabs and the shown tab's grid of [state] (see [CollectionScreen]); a card among the
 * tab's last three asks for the tab's next page ([onLoadMore], LoadMoreTrigger's rule) as it comes
 * into the grid. A focused card goes to [onFocusItem] (the hero's selection); the hero shows
 * [hero]'s title, when one is selected, with its logo.
 */
@Composable
fun CollectionContent(
    state: CollectionUiState,
    onOpenDetails: (MediaItem) -> Unit,
    onLoadMore: (CollectionCategory) -> Unit = {},
    hero: CollectionHeroState = CollectionHeroState(),
    onFocusItem: (MediaItem) -> Unit = {},
) {
    val isList = state.selectedSource != null
    val tabs = CollectionCategory.values().filter {
        isList || if (it == CollectionCategory.MOVIES) state.moviesEnabled else state.seriesEnabled
    }
    var chosenTab by remember(state.collection?.id, state.selectedSource) { mutableStateOf<CollectionCategory?>(null) }
    val tab = chosenTab?.takeIf { it in tabs }
        ?: tabs.firstOrNull { itemsOf(state, it).isNotEmpty() }
        ?: tabs.firstOrNull()
    val items = tab?.let { itemsOf(state, it) }.orEmpty()
    val title = state.collection?.title
        ?: if (state.selectedSource == CollectionSource.MY_LIST) stringResource(R.string.watchlist) else ""
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        val message = when {
            state.collectionNotFound -> "Coleção não encontrada"
            items.isNotEmpty() -> null
            state.isLoading -> "Carregando..."
            state.errorMessage != null -> state.errorMessage
            state.selectedSource == CollectionSource.MY_LIST -> "Sua lista está vazia"
            state.collection != null -> "Nenhum título"
            else -> null
        }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(130.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 48.dp, end = 48.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item(key = "hero", span = { GridItemSpan(maxLineSpan) }) {
                val focused = hero.item
                CollectionHero(
                    title = focused?.title ?: title,
                    subtitle = if (focused == null && items.isNotEmpty()) "${items.size} títulos" else null,
                    description = focused?.overview ?: state.collection?.description,
                    heroUrl = if (focused == null) state.collection?.heroUrl else null,
                    backdropUrl = focused?.backdropUrl ?: state.collection?.backdropUrl,
                    logoUrl = hero.logoUrl,
                )
            }
            if (tabs.isNotEmpty()) {
                item(key = "tabs", span = { GridItemSpan(maxLineSpan) }) {
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        tabs.forEach { category ->
                            CollectionTab(category, category == tab, itemsOf(state, category).size) { chosenTab = category }
                        }
                    }
                }
            }
            if (message != null) {
                item(key = "message", span = { GridItemSpan(maxLineSpan) }) {
                    Text(message, color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(top = 24.dp))
                }
            }
            itemsIndexed(items, key = { _, it -> it.mediaType.name + "_" + it.id }) { index, item ->
                if (tab != null && index >= items.size - 3) LaunchedEffect(tab, items.size) { onLoadMore(tab) }
                CollectionCard(item, onOpenDetails, onFocusItem)
            }
        }
    }
}

/** A tab's items: the movies or the series of [state]. */
private fun itemsOf(state: CollectionUiState, category: CollectionCategory): List<MediaItem> =
    if (category == CollectionCategory.MOVIES) state.movies else state.shows

/** A tab: its label and item count, highlighted when [selected]; a click shows it. */
@Composable
private fun CollectionTab(category: CollectionCategory, selected: Boolean, count: Int, onClick: () -> Unit) {
    val label = if (category == CollectionCategory.MOVIES) "Filmes" else "Séries"
    Box(
        Modifier.clip(RoundedCornerShape(18.dp))
            .background(if (selected) Color.White else Color.White.copy(alpha = 0.12f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .testTag("collection_tab_" + category.name.lowercase()),
    ) {
        Text("$label ($count)", color = if (selected) Color.Black else Color.White, fontSize = 14.sp)
    }
}

/** A card: the item's poster (a plain tile without one) over its title; a click opens its details, focus selects it ([onFocus]). */
@Composable
private fun CollectionCard(item: MediaItem, onOpenDetails: (MediaItem) -> Unit, onFocus: (MediaItem) -> Unit) {
    Column(Modifier.width(130.dp).onFocusChanged { if (it.isFocused) onFocus(item) }.clickable { onOpenDetails(item) }) {
        Box(Modifier.fillMaxWidth().height(195.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF2A2A2A))) {
            if (item.posterUrl.isNotBlank()) {
                AsyncImage(model = item.posterUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
        }
        Text(item.title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 2,
            overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 6.dp))
        if (item.year.isNotBlank()) {
            Text(item.year, color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        }
    }
}
