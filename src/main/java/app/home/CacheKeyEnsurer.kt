/*
 * Runs a single textless poster load, keyed by numeric id and media type, for a non-IPTV item that
 * needs one and has no cached poster; otherwise returns null.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem

class CacheKeyEnsurer(
    private val repo: HomeViewModel2,
    private val item: MediaItem,
) {
    suspend fun ensure(): Any? {
        if (HomeViewModel2.needsTextlessPoster(item) && !HomeViewModel2.isIptvItem(item)) {
            val key = "${item.getNumericId()}_${item.getMediaType()}"
            if (!repo.isTextlessPosterCached(key)) {
                return repo.textlessRepository.loadOnce(key) {
                    StreamUrlLoader(repo, item, key).load()
                }
            }
        }
        return null
    }
}
