/*
 * Wraps continueWatchingItemKey as a function object that maps each ContinueWatchingItem to its
 * String key.
 */
package app.home

import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.continueWatchingItemKey

object ContinueWatchingItemKeyFunction : (ContinueWatchingItem) -> String {
    override fun invoke(item: ContinueWatchingItem): String {
        return continueWatchingItemKey(item)
    }
}
