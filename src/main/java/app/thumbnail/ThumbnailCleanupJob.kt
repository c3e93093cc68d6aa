/*
 * Saves the frame cache to persistFile and deletes files under seek_thumbs that match
 * CollectionFileFilter(1) and are over an hour old. It then deletes files matching
 * CollectionFileFilter(2), least recently modified first, until their total size is at most
 * maxBytes.
 */
package app.thumbnail

import com.zenvaria.tv.ui.screens.collections.CollectionFileFilter
import java.io.File

private class ThumbnailCleanupJob(
    private val owner: SeekPreviewManager,
    private val persistFile: File,
    private val maxBytes: Long,
) {
    fun cleanup() {
        owner.frameCache.writeToFile(persistFile)
        val root = File(owner.appContext.cacheDir, "seek_thumbs")
        root.listFiles(CollectionFileFilter(1))
            ?.filter { System.currentTimeMillis() - it.lastModified() > 60L * 60L * 1000L }
            ?.forEach { it.delete() }
        val files = root.listFiles(CollectionFileFilter(2))?.toList() ?: return
        var total = files.sumOf { it.length() }
        if (total <= maxBytes) return
        for (file in files.sortedBy { it.lastModified() }) {
            if (total <= maxBytes) break
            total -= file.length()
            file.delete()
        }
    }
}
