/*
 * Bundles the collection screen's state, keys and callbacks into one composable function object,
 * whose invoke turns them into the arguments for CollectionRowContent. On each composition it
 * reads uiState, filterState, focusState and the other state holders. It builds callback objects
 * with remember, so each one lasts across recompositions until one of its listed keys changes. It
 * also works out display values such as the empty-state message, refresh label and vertical
 * padding. Everything, plus the caller's grid modifier, goes to CollectionRowContent in a single
 * call.
 */
package com.zenvaria.tv.ui.screens.collections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zenvaria.tv.data.model.BrowseCategory
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.ActionTask
import com.zenvaria.tv.data.repository.CollectionSource
import com.zenvaria.tv.data.repository.DispatchLambda2
import com.zenvaria.tv.data.repository.PrepareState
import com.zenvaria.tv.data.repository.SectionCallback
import com.zenvaria.tv.data.repository.StringResources
import com.primehub.tv.R
import kotlinx.coroutines.CoroutineScope

/**
 * Holds constructor values only, and all work happens in invoke. The State fields refer to the
 * caller's holders, so reading their value during invoke makes this composition recompose when
 * they change.
 */
internal class CollectionContentLambda(
    val items: List<MediaItem>,
    val columns: Int,
    val spacing: Float,
    val isCompact: Boolean,
    val shape: z7.z_2,
    val colors: p1.b_2,
    val focusedItem: MutableState<CollectionCategory>,
    val padding: z7.z_2,
    val contentPadding: z7.z_2,
    val scope: CoroutineScope,
    val gridFocusRequester: g1.m_2,
    val listFocusRequester: g1.m_2,
    val viewModel: CollectionsViewModel,
    val isFiltered: Boolean,
    val category: CollectionCategory,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val onItemClick: (MediaItem, Long) -> Unit,
    val formFactor: CollectionsActions,
    val refreshState: MutableState<Boolean>,
    val pageState: MutableState<Int>,
    val query: String,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val listType: CollectionSource?,
    val itemCount: Int?,
    val hasEmptyHint: Boolean,
    val isEmpty: Boolean,
    val showRefreshText: Boolean,
    val refreshLabel: String?,
    val isLarge: Boolean,
    val heroHeight: Float,
    val focusState: MutableState<Int>,
    val titleState: MutableState<String?>,
    val uiState: MutableState<CollectionsUiState>,
    val filterState: MutableState<Map<String, String>>,
    val savedStateKey: q0.z0_2,
    val sortState: MutableState<Boolean>,
    val dataKey: q0.y0_2,
    val headerKey: q0.z0_2,
    val headerTextState: State<String?>,
){
    @Composable
    operator fun invoke(gridModifier: Modifier){
        val focusIndex = focusState.value
        // Has no keys, so it is built once and keeps the focusState captured at first composition,
        // even if a different holder is passed later.
        val onStateChange = remember { CollectionStateAction(1,focusState) }
        // Rebuilt only when one of these five keys changes. The focus requesters and titleState it
        // also takes keep the values from whichever composition last built it.
        val onItemFocused = remember(colors,focusedItem,padding,contentPadding,scope){
            ProcessingRunnable(0,colors,gridFocusRequester,listFocusRequester,scope,padding,contentPadding,focusedItem,titleState)
        }
        val state = uiState.value
        val isLoading = state.isLoading
        val isLoadingMore = state.isLoadingMore
        val itemsState = filterState.value
        val currentCategory = focusedItem.value
        val catalogInfo = state.catalogInfo
        val onEnsureCatalogsLoaded = remember(focusedItem){ ExchangeKey(5,focusedItem) }
        val onFilterChanged = remember(viewModel){ CollectionActions(viewModel,2) }
        // savedStateKey is passed in but is not a key, so a new savedStateKey alone does not
        // rebuild this callback.
        val onSelectCatalog = remember(isFiltered,items,category,loadingState,errorState,onItemClick,formFactor,viewModel,refreshState){
            SectionLambda(isFiltered,items,category,formFactor,viewModel,savedStateKey,loadingState,errorState,onItemClick,refreshState)
        }
        // Likewise, sortState, dataKey and headerKey are passed in but are not keys.
        val onEditSource = remember(viewModel,pageState,category,loadingState,errorState,isFiltered){
            StateLambda(viewModel,category,isFiltered,sortState,dataKey,pageState,loadingState,errorState,headerKey)
        }
        val onToggleCatalogPicker = remember(viewModel){ CollectionActions(viewModel,3) }
        val onFormFactorChanged = remember(viewModel,category){ ActionTask(viewModel,4,category) }
        val onBrowseCategoryChanged = remember(viewModel,query){ ActionTask(viewModel,5,query) }
        // A status message from the UI state always wins; the fallbacks below apply only when it
        // is null.
        var emptyMessage = state.statusMessage
        if (emptyMessage == null){
            // The saved-list and history texts differ only by category: MOVIES gets the film
            // wording, and every other category gets the series wording.
            emptyMessage = when(this.listType){
                CollectionSource.MY_LIST -> if (category == CollectionCategory.MOVIES) "Nenhum filme na Minha lista. Salve pelo ícone de marcador nos Detalhes de um filme." else "Nenhuma série na Minha lista. Salve pelo ícone de marcador nos Detalhes de uma série."
                CollectionSource.HISTORY -> if (category == CollectionCategory.MOVIES) "Nenhum filme no histórico ainda." else "Nenhuma série no histórico ainda."
                // With no list type, an AWARD source still PREPARING shows the count when
                // itemCount is set; for example, 30 gives "Preparando a lista de 30. Atualize em
                // instantes." Without a count it shows the preparing resource. Otherwise,
                // hasEmptyHint with isEmpty also gives the preparing resource, hasEmptyHint alone
                // gives the no-confirmed-items resource, and no hint gives the generic text.
                null -> if (state.selectedSource?.type == BrowseCategory.AWARD && state.availability == PrepareState.PREPARING) this.itemCount?.let { "Preparando a lista de $it. Atualize em instantes." } ?: StringResources.getStringResource(R.string.catalog_availability_preparing) else if (hasEmptyHint && isEmpty) StringResources.getStringResource(R.string.catalog_availability_preparing) else if (hasEmptyHint) StringResources.getStringResource(R.string.catalog_availability_no_confirmed_items) else "Nada para mostrar por enquanto."
            }
        }
        // This is a label string, not a callback: the refresh resource when showRefreshText is
        // true, otherwise refreshLabel, which may be null.
        val onRefresh = if (showRefreshText) StringResources.getStringResource(R.string.refresh) else refreshLabel
        // isLarge is checked first, so a layout that is both large and compact gets 18, not 22.
        val verticalPadding = if (isLarge) 18f else if (isCompact) 22f else 10f
        // True for every form factor except TV and TABLET_LANDSCAPE.
        val largeCatalogMenu = formFactor != CollectionsActions.TV && formFactor != CollectionsActions.TABLET_LANDSCAPE
        val heroTitle = headerTextState.value
        val onToggleListItemSave = remember(viewModel){ CollectionActions(viewModel,0) }
        val selectedSource = state.selectedSource
        val isTmdbAwardSelected = selectedSource?.type == BrowseCategory.AWARD
        val totalItemCount = getCatalogItems(state.selectedSource,category)
        val onInteraction = remember(viewModel,category){ SectionCallback(viewModel,10,category) }
        val showClearHistory = listType == CollectionSource.HISTORY
        // Only an unfiltered MY_LIST view gets a clear-list callback, and remember runs only in
        // that case; every other view passes null.
        val onClearList = if (listType == CollectionSource.MY_LIST && !isFiltered) remember(viewModel){ CollectionActions(viewModel,1) } else null
        val onProgressChanged = remember { DispatchLambda2(titleState,sortState,dataKey,5) }
        val mediaItemCount = itemCount
        // Arguments are positional, so their order must match CollectionRowContent's parameter
        // list exactly; swapping two of the same type, such as the focus requesters, would still
        // compile.
        CollectionRowContent(items,columns,spacing,isCompact,shape,focusIndex,onStateChange,onItemFocused,isLoading,isLoadingMore,itemsState,currentCategory,catalogInfo,gridFocusRequester,listFocusRequester,onEnsureCatalogsLoaded,onFilterChanged,onSelectCatalog,onEditSource,onToggleCatalogPicker,onFormFactorChanged,onBrowseCategoryChanged,showHeader,showFooter,emptyMessage,onRefresh,verticalPadding,largeCatalogMenu,heroHeight,heroTitle,listType,onToggleListItemSave,isTmdbAwardSelected,totalItemCount,mediaItemCount,onInteraction,showClearHistory,onClearList,onProgressChanged,gridModifier)
    }
}
