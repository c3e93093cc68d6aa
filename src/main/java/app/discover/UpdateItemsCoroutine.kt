/*
 * Reloads deps, passing true as the second argument only when force is set and maxItemsPerNode
 * holds 0.
 */
package app.discover

import kotlin.jvm.internal.Ref

internal suspend fun updateItemsCoroutine(
    viewModel: CatalogViewModel,
    deps: ArrayList<Any>,
    force: Boolean,
    maxItemsPerNode: Ref.IntRef
) =
    viewModel.mediaRepository.loadListWithDefaults(deps, force && maxItemsPerNode.element == 0)
