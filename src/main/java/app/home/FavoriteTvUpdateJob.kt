/*
 * Rebuilds the home rows after the favourite-TV category changes. The old favourites row is
 * removed by id and the new one, titled with any non-blank profile name, is appended. The
 * categories are then regrouped through buildCategories, a featured item is chosen, and the UI
 * state is updated once.
 */
package app.home

import com.zenvaria.tv.data.model.Category
import com.zenvaria.tv.data.model.Profile

internal suspend fun favoriteTvUpdate(
    viewModel: HomeViewModel,
    favoriteTvCategory: Category?,
    forceRefresh: Boolean,
    profile: Profile?
) {
    val state = viewModel.uiState.value
    // The favourites row takes the profile's name as its title when one is set.
    val favoriteCategory = favoriteTvCategory?.let { category ->
        profile?.name
            ?.takeIf { it.isNotBlank() }
            ?.let { name -> category.copy(title = name) }
            ?: category
    }
    val updatedCategories = state.categories
        .filter { it.id != "favorite_tv" }
        .toMutableList()
        .apply {
            favoriteCategory?.let { category -> add(category) }
        }
        .let { HomeViewModel.buildCategories(it, viewModel.categorySettings.current) }

    val currentFeaturedId = state.currentItem.getIptvId()
    // A favourite whose itemKey equals the featured item's IPTV id becomes the featured item.
    val matchingFavoriteItem = currentFeaturedId?.let { id ->
        favoriteCategory?.items?.firstOrNull { item ->
            viewModel.itemKey(item) == id
        }
    }

    val rows = state.categoryRows.toMutableMap().apply { remove("favorite_tv") }
    if (favoriteCategory != null) {
        rows["favorite_tv"] = false
    }

    val activeCurrentFeaturedId = state.currentItem.getIptvId()
    val shouldKeepCurrentIptv = !forceRefresh &&
        activeCurrentFeaturedId != null &&
        matchingFavoriteItem == null

    // With no match, a set IPTV id and no forceRefresh, a featured item is searched in the new
    // categories. Otherwise the current item stays.
    val featuredItem = matchingFavoriteItem ?: if (shouldKeepCurrentIptv) {
        viewModel.findFeaturedItem(updatedCategories)
    } else {
        state.currentItem
    }

    // Cached rows are cleared only on a non-forced update.
    if (!forceRefresh) {
        viewModel.rowCache.clear()
    }

    HomeViewModel.updateUiState(
        viewModel,
        state,
        updatedCategories,
        rows,
        featuredItem,
        shouldKeepCurrentIptv
    )
}
