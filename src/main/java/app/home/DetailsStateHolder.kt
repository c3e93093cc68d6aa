/*
 * Holds the caches and the in-flight job/key pairs for detail loading. `cancelJobs` cancels each
 * tracked job, nulls its slot and key, and increments `version`, so `version` changes after every
 * cancellation. `clearAll` runs `cancelJobs` first and then empties every cache. Writes to
 * `detailsMap` and its clearing both lock on the holder instance.
 */
package app.home

import app.delegate.DelegateHolder
import com.zenvaria.tv.data.repository.TypedLinkedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

internal class DetailsStateHolder {
    val cacheMaps: ExchangeException = ExchangeException()
    val pageCache: KeyTimestampCache = KeyTimestampCache()
    val sessionPool: DelegateHolder = DelegateHolder(14)
    val detailsMap: TypedLinkedMap<String, String?> = TypedLinkedMap(32, 0.75f, true, 2)
    val stateFlow: MutableStateFlow<Int> = MutableStateFlow(0)
    var detailsJob: wg.u1_2? = null
    var detailsKey: String? = null
    var trailerJob: wg.u1_2? = null
    var trailerKey: String? = null
    var playbackJob: wg.u1_2? = null
    var playbackKey: String? = null
    var creditsJob: wg.u1_2? = null
    var creditsKey: String? = null
    var similarJob: wg.u1_2? = null
    var recommendJob: wg.u1_2? = null
    var recommendKey: String? = null
    /**
     * Increased by one on each `cancelJobs` call and never reset here.
     */
    var version: Int = 0

    suspend fun prefetchAfterDelay(delay: Long, generation: Int) {
        // A zero or negative delay returns at once, without running `LoadWaiter`.
        if (delay <= 0L) {
            return
        }

        // `LoadWaiter` runs as the block on the main dispatcher, taking the holder, the generation
        // and the delay.
        withContext(Dispatchers.Main.immediate, LoadWaiter(this, generation, delay))
    }

    fun cancelJobs() {
        val pj = playbackJob
        pj?.cancel()
        playbackJob = null
        playbackKey = null

        val dj = detailsJob
        dj?.cancel()
        detailsJob = null
        detailsKey = null

        val tk = trailerJob
        tk?.cancel()
        trailerJob = null
        trailerKey = null

        val cj = creditsJob
        cj?.cancel()
        // Only a job slot is tracked for similar titles; there is no matching key to clear.
        creditsJob = null

        val sj = similarJob
        sj?.cancel()
        similarJob = null

        val rj = recommendJob
        rj?.cancel()
        recommendJob = null
        recommendKey = null

        // The version increases before `creditsKey` is cleared, once all jobs have been cancelled.
        version++
        creditsKey = null
    }

    /**
     * Locks on this instance, the same monitor `clearAll` takes before clearing `detailsMap`.
     */
    @Synchronized
    fun putDetails(detailsKey: String, id: String?) {
        detailsMap.put(detailsKey, id)
    }

    fun clearAll() {
        // Jobs are cancelled before the caches are emptied.
        cancelJobs()
        cacheMaps.detailsCache.clear()
        cacheMaps.trailerCache.clear()
        cacheMaps.playbackCache.clear()
        cacheMaps.creditsCache.clear()
        cacheMaps.similarCache.clear()
        cacheMaps.recommendationsCache.clear()
        cacheMaps.logoCache.clear()
        cacheMaps.episodeCache.clear()
        pageCache.clear()
        synchronized(this) {
            detailsMap.clear()
        }
    }

    companion object {
        @JvmStatic
        fun keyWithIndex(index: Int, titleKey: String): String {
            // For example, `keyWithIndex(3, "abc")` returns "abc@3".
            return "$titleKey@$index"
        }
    }
}
