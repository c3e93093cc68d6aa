package app.startup

import app.discover.ConstantProvider
import com.zenvaria.tv.MainActivity
import androidx.compose.runtime.*

/**
 * Feeds the flow built from [ConstantProvider] into the activity's collector.
 */
internal suspend fun MainActivity.remoteRescueLoader() {
    // Suspends until the flow completes or the caller is cancelled.
    androidx.compose.runtime.snapshotFlow(ConstantProvider(9)).collect(MainActivityCollector(this, 1))
}
