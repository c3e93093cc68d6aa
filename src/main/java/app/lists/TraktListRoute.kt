package app.lists

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.zenvaria.tv.data.model.MediaItem
import com.zenvaria.tv.data.repository.MediaDetailsRepository
import com.zenvaria.tv.data.repository.TraktListPage
import com.zenvaria.tv.data.repository.loadTraktListPage
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CancellationException

/** What the list route reads from the app's graph: the repository that loads a list's titles. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface TraktListEntryPoint {
    fun mediaDetailsRepository(): MediaDetailsRepository
}

/** The app's [MediaDetailsRepository], out of its graph. */
@Composable
fun traktListRepository(): MediaDetailsRepository {
    val context: Context = LocalContext.current.applicationContext
    return remember(context) {
        EntryPointAccessors.fromApplication(context, TraktListEntryPoint::class.java).mediaDetailsRepository()
    }
}

/** The list route's state: loading, the list, or why it could not be read. */
sealed class TraktListUiState {
    object Loading : TraktListUiState()
    data class Loaded(val page: TraktListPage) : TraktListUiState()
    data class Failed(val message: String) : TraktListUiState()
}

/**
 * Route "lists/{listId}": a list-service (Trakt) list by its id, as `trakt.tv/lists/<id>` names it
 * (StringResources.parseTraktListUrl's TraktListSource): its name and description over its titles
 * ([loadTraktListPage]), each card opening its title's details; Back leaves. The app's own list
 * screen is not in the tree: this is a plain layout of the list (titles named as the list names
 * them, no posters from TMDB, no paging past the first 100).
 */
@Composable
fun TraktListRoute(
    listId: String,
    onOpenDetails: (MediaItem) -> Unit,
    onBack: () -> Unit,
    repository: MediaDetailsRepository = traktListRepository(),
) {
    BackHandler(onBack = onBack)
    val state by produceState<TraktListUiState>(TraktListUiState.Loading, repository, listId) {
        value = try {
            TraktListUiState.Loaded(repository.loadTraktListPage(listId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            TraktListUiState.Failed("Não foi possível carregar a lista.")
        }
    }
    Column(Modifier.fillMaxSize().background(Color.Black).padding(top = 24.dp)) {
        val page = (state as? TraktListUiState.Loaded)?.page
        Text(
            page?.name?.takeIf { it.isNotBlank() } ?: "Lista",
            color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(horizontal = 48.dp).testTag("list_title"),
        )
        page?.description?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = Color.White.copy(alpha = 0.7f), fontSize = 14.sp, maxLines = 3,
                overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(horizontal = 48.dp, vertical = 8.dp))
        }
        val message = when (val current = state) {
            TraktListUiState.Loading -> "Carregando..."
            is TraktListUiState.Failed -> current.message
            is TraktListUiState.Loaded -> if (current.page.items.isEmpty()) "Esta lista está vazia." else null
        }
        if (message != null) {
            Text(message, color = Color.White, fontSize = 18.sp, modifier = Modifier.padding(48.dp).testTag("list_message"))
        }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(120.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 48.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            items(page?.items.orEmpty(), key = { it.mediaType.name + "_" + it.id }) { item -> ListCard(item, onOpenDetails) }
        }
    }
}

/** A card: the item's poster (a plain tile without one) over its title and year. */
@Composable
private fun ListCard(item: MediaItem, onOpenDetails: (MediaItem) -> Unit) {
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
