/*
 * Stores the suspended locals of fetch and resumes it by passing this same object back into fetch.
 */
package app.core

/**
 * Holds the suspended state of [ArtworkFetcher.fetch].
 */
internal class LoadContinuation(
    private val owner2: ArtworkFetcher,
    completion: cg.c_2?,
) : cg.c_2(completion) {
    var owner: ArtworkFetcher? = null
    var source: y8.h? = null
    var continuation: kotlin.jvm.internal.x_2? = null
    var result: Any? = null
    var label: Int = 0

    override fun z(result: Any?): Any? {
        this.result = result
        // Sets the sign bit while keeping the lower label bits.
        label = label or Int.MIN_VALUE
        return owner2.fetch(this)
    }
}
