/*
 * Keeps one cached search state on disk: it drops the v1 folder and every other v2 file, then
 * writes JSON to a .tmp sibling and renames it over the target.
 */
package app.discover

import java.io.File

suspend fun SearchCacheWriter(
    viewModel: HomeViewModel3,
    cacheKey: String,
    json: ActivityState
) {
    // Remove the older cache folder; failures are ignored
    runCatching {
        File(viewModel.context.cacheDir, "search_discover_v1").deleteRecursively()
    }
    val dir = File(viewModel.context.cacheDir, "search_discover_v2")
    val targetFile = CacheFiles.fileForKey(dir, cacheKey)
    val tempFile = File(dir, "${targetFile.name}.tmp")
    try {
        dir.mkdirs()
        dir.listFiles()?.forEach { file ->
            if (file.name != targetFile.name) {
                file.delete()
            }
        }
        tempFile.outputStream().writer(Charsets.UTF_8).use { writer ->
            CacheFiles.lock.toJson(json, writer)
        }
        // If the rename fails, the temp file is removed and any earlier target file stays as it
        // was.
        if (!tempFile.renameTo(targetFile)) {
            tempFile.delete()
        }
    } catch (e: Exception) {
        tempFile.delete()
    }
}
