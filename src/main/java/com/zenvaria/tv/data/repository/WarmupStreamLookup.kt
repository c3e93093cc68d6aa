package com.zenvaria.tv.data.repository

import com.zenvaria.tv.data.model.Stream2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Looks the stream up again off the main thread and warms it up when allowed and needed. */
object WarmupStreamLookup {
    suspend operator fun invoke(throttle: StreamRepository, stream: Stream2, allowNetworkWarmup: Boolean): Stream2? {
        val latest = withContext(Dispatchers.IO) {
            StreamResolveTimeoutCoroutine(throttle, stream)
        } ?: return null
        // Warm-up runs only when it is allowed and the resolved stream needs it. Either way the
        // resolved stream is returned.
        return latest.takeIf { !allowNetworkWarmup || !throttle.needsWarmup(it) } ?: run { throttle.warmUpStream(latest); latest }
    }
}
