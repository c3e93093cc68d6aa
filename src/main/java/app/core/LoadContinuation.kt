package app.core

/**
 * Holds the suspended state of [ArtworkFetcher.fetch].
 */
internal class LoadContinuation(
    private val owner2: ArtworkFetcher,
    completion: kotlin.coroutines.jvm.internal.ContinuationImpl?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var owner: ArtworkFetcher? = null
    var source: coil.disk.DiskCache? = null
    var continuation: kotlin.jvm.internal.Ref.ObjectRef<*>? = null
    var result: Any? = null
    var label: Int = 0

    /**
     * Saves the resumed value, sets the top bit of label, and calls fetch again with this object.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner2.fetch(this)
    }
}
