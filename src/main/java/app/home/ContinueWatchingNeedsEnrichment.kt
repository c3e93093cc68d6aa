/*
 * Function object that decides whether a continue-watching item needs enrichment by delegating to
 * RepositoryUtils.continueWatchingNeedsEnrichment.
 */
package app.home

import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.RepositoryUtils

object ContinueWatchingNeedsEnrichment : (ContinueWatchingItem) -> Boolean {
    override fun invoke(item: ContinueWatchingItem): Boolean {
        return RepositoryUtils.continueWatchingNeedsEnrichment(item)
    }
}
