/*
 * Syncs one item through the repository, discarding any throwable it raises.
 */
package app.sync

suspend fun syncItemCoroutine(holder: TvViewModel, key: String, tag: String, force: Boolean) {
    runCatching {
        holder.iptvRepository.syncItem(key, tag, force)
    }
}
