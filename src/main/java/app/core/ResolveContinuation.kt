/*
 * Keeps the suspended locals of prefetchArt, such as the iterator, URL and timeout.
 */
package app.core

import rh.i_2

/**
 * Holds the suspended state of [ArtCacheManager.prefetchArt].
 */
internal class ResolveContinuation(
    private val owner2: ArtCacheManager,
    completion: cg.c_2?,
) : cg.c_2(completion) {
    var owner: ArtCacheManager? = null
    var scope: y8.h? = null
    var job: i_2? = null
    var ref: kotlin.jvm.internal.v_2? = null
    var iterator: Iterator<*>? = null
    var url: String? = null
    var timeout: Long = 0
    var result: Any? = null
    var flags: Int = 0

    override fun z(w: Any?): Any? {
        result = w
        // Re-enters prefetchArt with placeholder arguments, and this object carries the real
        // state.
        flags = flags or Int.MIN_VALUE
        return owner2.prefetchArt(null, null, null, 0L, this)
    }
}
