package app.seasonal

import androidx.compose.runtime.MutableLongState
import com.zenvaria.tv.data.repository.RepositoryUtils
import kotlinx.coroutines.delay

// Wakes on every full minute of the offset clock until the theme's end time is reached.
internal suspend fun SeasonalTheme.resumeSync(
    nowMillis: MutableLongState
) {
    while (nowMillis.longValue < endAtMillis) {
        // Time left until the next whole minute of the offset clock; 20,500 ms into a minute gives
        // 39,500 ms.
        val delayMillis = 60_000L - ((System.currentTimeMillis() + RepositoryUtils.cacheTimestamp) % 60_000L)
        delay(delayMillis)
        nowMillis.longValue = System.currentTimeMillis() + RepositoryUtils.cacheTimestamp
    }
}
