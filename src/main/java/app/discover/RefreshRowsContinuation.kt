/*
 * Saves the snapshot's categories with the given timestamp through the view model.
 */
package app.discover

internal suspend fun refreshRows(viewModel: HomeViewModel, snapshot: CategoriesSnapshot, timestamp: Long) {
    viewModel.persistItems(snapshot.categories, timestamp)
}
