/*
 * Loads cached channels for the snapshot's source, using UNIFIED or RAW storage as the flag picks.
 */
package app.livetv

import app.sync.ChannelSnapshot
import com.zenvaria.tv.data.repository.StorageMode

internal suspend fun loadSourceTask(
    repository: LiveTvCache,
    query: String,
    key: String,
    unified: Boolean,
    sourceState: q0.u0_2<Any?>,
) = repository.loadByMode(
    sourceId = (sourceState.value as ChannelSnapshot).source,
    provider = query,
    sourceKey = key,
    mode = if (unified) StorageMode.UNIFIED else StorageMode.RAW,
)
