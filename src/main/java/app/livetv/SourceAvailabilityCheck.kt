/*
 * Reports whether a source is available. With a channel id, the result is true only for a loaded
 * source that is ready; without one, it is true when a playlist load run on the IO dispatcher
 * returns a non-null result.
 */
package app.livetv

import com.zenvaria.tv.data.repository.LoadPlaylistContinuation
import com.zenvaria.tv.data.repository.StorageMode
import com.zenvaria.tv.data.repository.SwitchMapper2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SourceAvailabilityCheck(private val channelId : String?, private val repository : LiveTvCache) {
	suspend fun invoke () : Boolean {
		val iptvRepository = this.repository.iptvRepository
		if (this.channelId != null) {
			// The storage-mode list is built but not used further.
			listOf(StorageMode.RAW, StorageMode.UNIFIED)
			val source = iptvRepository.loadSource(this.channelId, false)
			return source != null && source.isReady()
		}
		listOf(StorageMode.RAW, StorageMode.UNIFIED)
		// This branch runs only when channelId is null, so the load receives null for it.
		return withContext(Dispatchers.IO, LoadPlaylistContinuation(iptvRepository, this.channelId, false, true, SwitchMapper2(26), null)) != null
	}
	
}
