/*
 * Resolves a channel's stream through TvViewModel.resolveStream, passing the fixed arguments null,
 * true, 0 and false.
 */
package app.livetv

import app.sync.TvViewModel
import com.zenvaria.tv.data.model.Channel

internal class ModelResolver(private val repository: TvViewModel) {
    suspend fun resolve(channel: Channel): Any? {
        return repository.resolveStream(channel, null, true, 0, false)
    }
}
