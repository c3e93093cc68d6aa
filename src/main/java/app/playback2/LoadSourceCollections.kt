/*
 * Loads addon-type sources for one media identity. It passes refreshSources the shared map,
 * reference, set and timing values, together with a LoadStreamsCoroutine built from the same
 * arguments, so both work on the same collections.
 */
package app.playback2

import com.zenvaria.tv.data.model.ListSourceType
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.PlaybackMediaIdentity
import kotlin.jvm.internal.Ref

suspend fun loadSourceCollections(mediaType: MediaType, repository: PlayerViewModel, key: String, startTime: PlaybackMediaIdentity, endTime: Int?, startId: Int?, endId: Int, ref: LinkedHashMap<Any?, Any?>, ref2: Ref.ObjectRef<Any?>, linkedHashSet: LinkedHashSet<Any?>, timestamp: Long, timeout: Long, list: List<Any?>) {

    refreshSources(repository, linkedHashSet, timestamp, mediaType, endId, endTime, startId, timeout, ref, ref2, list, startTime, ListSourceType.ADDON, LoadStreamsCoroutine(mediaType, repository, key, startTime, endTime, startId, endId, ref, ref2, linkedHashSet, timestamp, timeout, list, null))
}
