package app.discover

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.sync2.UserSyncManager
import coil.compose.AsyncImage
import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.repository.KidsContentRepository
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.RecentSearch
import com.zenvaria.tv.data.repository.SearchRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.Locale

/**
 * What [CatalogViewModel] is built from, out of the app's graph (SwitchingProvider id 8 passes the
 * same four beside the application context).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SearchViewModelEntryPoint {
    fun mediaDetailsRepository(): MediaDetailsRepository
    fun kidsContentRepository(): KidsContentRepository
    fun searchRepository(): SearchRepository
    fun userSyncManager(): UserSyncManager
}

/** The search screen's [CatalogViewModel] for the current navigation entry, built from the app's graph. */
@Composable
fun searchViewModel(): CatalogViewModel {
    val context: Context = LocalContext.current.applicationContext
    return viewModel(
        factory = viewModelFactory {
            initializer {
                val graph = EntryPointAccessors.fromApplication(context, SearchViewModelEntryPoint::class.java)
                CatalogViewModel(
                    context, graph.mediaDetailsRepository(), graph.kidsContentRepository(),
                    graph.searchRepository(), graph.userSyncManager(),
                )
            }
        },
    )
}

/**
 * The search screen (route "search") for [viewModel]'s state ([SearchState]): the search field;
 * typing runs the view model's search ([CatalogViewModel.setSearchQuery]), the keyboard's search
 * key records the query as a recent search ([CatalogViewModel.commitRecentSearch]). With an empty
 * query the screen shows the view model's feed ([SearchState.categories]); with a query, its
 * results (a smart query's, else the ranked movies and shows and the people rows; a kids profile's
 * from the kids catalog), "Buscando..." while the search runs and nothing is shown, and that
 * nothing was found once it ends empty. A card opens its title's details; Back leaves.
 * The recents are the user's ([CatalogViewModel.loadRecentSearches], followed while shown).
 *
 * The app's own search composables (ListContent, searchField, SearchResultsRow, SettingsRow ... of
 * SearchScreenKt) have no body in the tree, only their decompiled restart lambdas; this is a plain
 * layout of what the state holds, not theirs (no voice search); an empty query lists the user's
 * recent searches ([RecentSearchesRow], a pick searches it again) and offers the filter panel
 * ([DiscoverFilterPanel]: type, genre, year, order, rating, votes, decade, age), whose active filter shows
 * its discover grid ([DiscoverGrid]) in place of the feed.
 */
@Composable
fun SearchRoute(
    profile: Profile?,
    onOpenDetails: (MediaItem) -> Unit,
    onBack: () -> Unit,
    viewModel: CatalogViewModel = searchViewModel(),
) {
    LaunchedEffect(viewModel, profile?.id) {
        viewModel.userId = profile?.id
        viewModel.isKidsProfile = profile?.isKidsProfile == true
        viewModel.loadRecentSearches()
    }
    BackHandler(onBack = onBack)
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize().background(Color.Black).padding(top = 24.dp)) {
        TextField(
            value = state.query,
            onValueChange = viewModel::setSearchQuery,
            singleLine = true,
            placeholder = { Text("Buscar filmes e séries") },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.commitRecentSearch() }),
            modifier = Modifier.padding(horizontal = 48.dp).width(520.dp).testTag("search_field"),
        )
        val query = state.query.trim()
        // An empty query offers the filter panel; an active filter shows its discover grid
        // instead of the feed.
        // An empty query lists the user's recent searches; picking one searches it again.
        if (query.isEmpty() && state.recentSearches.isNotEmpty()) RecentSearchesRow(state.recentSearches, viewModel::search)
        if (query.isEmpty()) DiscoverFilterPanel(state, viewModel)
        if (query.isEmpty() && state.discoverFilter.isActive()) {
            DiscoverGrid(state, viewModel, onOpenDetails)
        } else {
            val rows: List<Category> = when {
                query.isEmpty() -> state.categories
                state.showingSmartResults -> listOf(Category("smart", "Resultados", state.smartResults))
                viewModel.isKidsProfile -> listOf(Category("kids", "Resultados", state.results))
                else -> listOf(
                    Category("movies", "Resultados", state.movieResults),
                    Category("shows", "Séries", state.showResults),
                ) + state.personRows
            }.filter { it.items.isNotEmpty() }
            val message = when {
                rows.isNotEmpty() -> null
                query.isEmpty() -> if (state.isLoading) "Carregando..." else null
                state.isSearching -> "Buscando..."
                state.searchCompleted -> "Nenhum resultado para \"$query\""
                else -> null
            }
            if (message != null) {
                Text(message, color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(48.dp).testTag("search_message"))
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = 16.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                items(rows, key = { "search_row_" + it.id }) { row -> SearchRow(row, onOpenDetails) }
            }
        }
    }
}

/**
 * The discover grid of the active filter ([SearchState.discoverItems]); nearing its end asks the
 * view model for the next pages ([CatalogViewModel.loadMore], which stops at the last page).
 */
@Composable
private fun DiscoverGrid(state: SearchState, viewModel: CatalogViewModel, onOpenDetails: (MediaItem) -> Unit) {
    val items = state.discoverItems
    val message = when {
        items.isNotEmpty() -> null
        state.isDiscoverLoading -> "Carregando..."
        state.discoverError -> "Não foi possível carregar os títulos"
        state.discoverEndReached -> "Nenhum título com esses filtros"
        else -> null
    }
    if (message != null) {
        Text(message, color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(48.dp).testTag("discover_message"))
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(120.dp),
        modifier = Modifier.fillMaxSize().testTag("discover_grid"),
        contentPadding = PaddingValues(start = 48.dp, end = 48.dp, top = 16.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        itemsIndexed(items, key = { _, item -> item.mediaType.name + "_" + item.id }) { index, item ->
            if (index >= items.size - 6) {
                LaunchedEffect(items.size) { viewModel.loadMore() }
            }
            SearchCard(item, onOpenDetails)
        }
    }
}

/**
 * The recent searches ([SearchState.recentSearches], newest first) under "Buscas recentes", one
 * chip each (keyed by the trimmed lowercased query, "q:<query>"); a click runs [onPick] on its query.
 */
@Composable
private fun RecentSearchesRow(recents: List<RecentSearch>, onPick: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(top = 16.dp).testTag("recent_searches")) {
        Text("Buscas recentes", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 48.dp, bottom = 8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(recents, key = { "q:" + it.query.trim().lowercase(Locale.ROOT) }) { recent ->
                Text(
                    recent.query,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(Color(0xFF2A2A2A))
                        .clickable { onPick(recent.query) }.padding(horizontal = 14.dp, vertical = 6.dp)
                        .testTag("recent_search"),
                )
            }
        }
    }
}

/** One row: its title over a line of cards. */
@Composable
private fun SearchRow(row: Category, onOpenDetails: (MediaItem) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Text(row.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(start = 48.dp, bottom = 8.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(row.items, key = { it.mediaType.name + "_" + it.id }) { item -> SearchCard(item, onOpenDetails) }
        }
    }
}

/** A card: the item's poster (a plain tile without one) over its title and year. */
@Composable
private fun SearchCard(item: MediaItem, onOpenDetails: (MediaItem) -> Unit) {
    Column(Modifier.width(120.dp).clickable { onOpenDetails(item) }) {
        Box(Modifier.size(width = 120.dp, height = 180.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFF2A2A2A))) {
            if (item.posterUrl.isNotBlank()) {
                AsyncImage(model = item.posterUrl, contentDescription = null, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
        }
        Text(item.title, color = Color.White, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp))
        if (item.year.isNotBlank()) {
            Text(item.year, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp, modifier = Modifier.height(16.dp))
        }
    }
}
