/*
 * Holds the repository check of whether a continue-watching item needs enrichment, as a function
 * value.
 */
package app.home

import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.continueWatchingNeedsEnrichment

internal val ENRICHMENT_CHECK: (ContinueWatchingItem) -> Boolean = { item ->
    continueWatchingNeedsEnrichment(item)
}
