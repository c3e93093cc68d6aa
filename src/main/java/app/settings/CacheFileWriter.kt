/*
 * Downloads the given update into the file, setting the view model's update state to downloading
 * with each reported progress value.
 */
package app.settings

import app.update.AppUpdate
import java.io.File
import kotlinx.coroutines.flow.update

suspend fun CacheFileWriter(

    file: SettingsViewModel,
    mangaDexChapter: File,
    manga: AppUpdate
) = file.apkDownloader.download(manga, mangaDexChapter) { mangaInfo ->
    file._updateMangaInfo.update { info ->
        info.copy(
            status = app.update.UpdateStatus.DOWNLOADING,
            progress = mangaInfo.progress
        )
    }
}
