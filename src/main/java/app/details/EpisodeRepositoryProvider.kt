/*
 * Lazily builds one shared ProgressCache using double-checked locking. The unlocked read skips the
 * lock once the instance exists, and the second read inside synchronized stops two threads from
 * both building it.
 */
package app.details

import android.content.Context
import com.zenvaria.tv.data.repository.KeyExtractor
import com.zenvaria.tv.data.repository.DeviceStateProvider

object EpisodeRepositoryProvider {
    fun getInstance(context: Context): ProgressCache {
        return ProgressCache.instance ?: synchronized(this) {
            ProgressCache.instance ?: ProgressCache(
                DeviceStateProvider(context.applicationContext ?: context, 3),
                KeyExtractor.executor(),
            ).also { ProgressCache.instance = it }
        }
    }
}
