package app

/**
 * Supplies the heap limit (bytes) that ZenvariaApplication.onCreate worked out (AppUtils' heap
 * limit capped by Runtime.maxMemory) to support.HeapGuard.
 */
class HeapLimitProvider(private val limitBytes: Long) : () -> Long {
    override fun invoke(): Long = limitBytes
}
