package app.home

import com.zenvaria.tv.data.model.MediaItem

class CacheKeyEnsurer(
    private val repo: HomeViewModel,
    private val item: MediaItem,
) {
    suspend fun ensure(): Any? {
        if (HomeViewModel.needsTextlessPoster(item) && !HomeViewModel.isIptvItem(item)) {
            // Combining id and media type keeps equal numeric ids of different types apart.
            val key = "${item.id}_${item.mediaType}"
            if (!repo.isTextlessPosterCached(key)) {
                return repo.textlessRepository.loadOnce(key) {
                    StreamUrlLoader(repo, item, key).load()
                }
            }
        }
        // Null means no load started, including when the key is already cached.
        return null
    }
}
