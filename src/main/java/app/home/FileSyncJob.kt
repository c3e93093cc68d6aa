/*
 * Downloads an update for the given source into the given file through the view model's analytics4
 * downloader and returns its Result unchanged.
 */
package app.home

import app.update.AppUpdate
import com.zenvaria.tv.data.repository.DispatchLambda
import kotlinx.coroutines.CoroutineScope
import java.io.File

class FileSyncJob(
    private val repository: HomeViewModel,
    private val file: File,
    private val source: AppUpdate
) : suspend (CoroutineScope) -> Result<Any?> {
    override suspend fun invoke(scope: CoroutineScope): Result<Any?> {
        return repository.analytics4.download(source, file, DispatchLambda(repository, 6, source))
    }

}
