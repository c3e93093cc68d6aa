/*
 * Waits 800 ms, then prefetches all the given channel ids together.
 */
package app.sync

internal suspend fun TvViewModel.delayedChannelSync(channels: LinkedHashSet<String>) {
    kotlinx.coroutines.delay(800L)
    prefetchSet(channels)
}
