package app.core

import okhttp3.Call.Factory as i_2

/**
 * Holds the suspended state of [ArtCacheManager.prefetchArt].
 */
internal class ResolveContinuation(
    private val owner2: ArtCacheManager,
    completion: kotlin.coroutines.jvm.internal.ContinuationImpl?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var owner: ArtCacheManager? = null
    var scope: coil.disk.DiskCache? = null
    var job: i_2? = null
    var ref: kotlin.jvm.internal.Ref.IntRef? = null
    var iterator: Iterator<*>? = null
    var url: String? = null
    var timeout: Long = 0
    var result: Any? = null
    var flags: Int = 0

    /**
     * Stores the resumed value, sets the top bit of flags, and calls prefetchArt again with this
     * object.
     */
    override fun invokeSuspend(w: Any?): Any? {
        result = w
        flags = flags or Int.MIN_VALUE
        return owner2.prefetchArt(null, null, null, 0L, this)
    }
}
