/*
 * Wraps continueWatchingItemKey as a singleton function object usable wherever a
 * (ContinueWatchingItem) -> String is expected.
 */
package app.home

import com.zenvaria.tv.data.repository.ContinueWatchingItem
import com.zenvaria.tv.data.repository.continueWatchingItemKey

object ContinueWatchingKeyFunction : Function1<ContinueWatchingItem, String> {
    override fun invoke(item: ContinueWatchingItem): String {
        return continueWatchingItemKey(item)
    }
}
