package platform

/**
 * Coarse device class. A device counts as low-end when the VM grants the app a small heap (the
 * memory class of TV sticks and low-RAM devices), which is read once.
 */
object DeviceTier {
    private const val LOW_END_HEAP_MB = 256L

    private val lowEnd: Boolean by lazy {
        Runtime.getRuntime().maxMemory() / (1024L * 1024L) <= LOW_END_HEAP_MB
    }

    fun isLowEnd(): Boolean = lowEnd
}
