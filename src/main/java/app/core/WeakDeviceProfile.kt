package app.core

/**
 * Result of classifying the device's performance: whether it counts as weak, its [tier],
 * the memory figures the decision was based on and the [reasons] behind it.
 */
data class WeakDeviceProfile(
    val isWeak: Boolean,
    val tier: MemoryTier,
    val totalRamMb: Long?,
    val memoryClassMb: Int,
    val isLowRamDevice: Boolean,
    val reasons: Set<String>
)
