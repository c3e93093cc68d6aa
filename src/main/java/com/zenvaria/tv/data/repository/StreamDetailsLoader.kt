/*
 * Runs FetchStreamJob for one stream on the IO dispatcher and returns its result.
 */
package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.StreamModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class StreamDetailsLoader(
    private val streamRepository: StreamRepository,
    private val stream: StreamModel,
) {
    /**
     * withContext suspends until the job finishes and then resumes on the caller's dispatcher.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        FetchStreamJob(streamRepository, stream)()
    }
}
