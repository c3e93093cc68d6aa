package app.startup

import app.discover.ConstantProvider
import com.zenvaria.tv.MainActivity
import q0.o_2

/**
 * Feeds the flow built from [ConstantProvider] into the activity's collector.
 */
internal suspend fun MainActivity.remoteRescueLoader() {
    // Suspends until the flow completes or the caller is cancelled.
    o_2.e0(ConstantProvider(9)).collect(MainActivityCollector(this, 1))
}
