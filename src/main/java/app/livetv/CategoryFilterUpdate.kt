/*
 * Sets the repository's group filter to categoryId, passing null for "all", but only when the
 * snapshot is enabled, ready and lacks that group.
 */
package app.livetv

import app.sync.ChannelSnapshot
import app.sync.TvViewModel

class CategoryFilterUpdate(
    private val settings: ChannelSnapshot,
    private val categoryId: String,
    private val repository: TvViewModel
) : Function0<Unit> {
    override fun invoke() {
        if (settings.enabled && settings.isReady() && !settings.knownGroups.contains(categoryId)) {
            repository.setGroupFilter(categoryId.takeUnless { it == "all" })
        }
    }
}
