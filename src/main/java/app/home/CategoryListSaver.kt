package app.home

import com.zenvaria.tv.data.model.Category

/**
 * Runs a category list through the view model's row preparation and hands
 * the prepared rows on to the tail loader.
 */
internal class CategoryListSaver(
    private val viewModel: HomeViewModel,
) {
    suspend fun save(categories: List<Category>) {
        // The tail loader gets the prepared rows, not the list passed in.
        val prepared = viewModel.prepareRows(categories)
        viewModel.resumeTailLoading(prepared)
    }
}
