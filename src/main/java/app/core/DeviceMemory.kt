/*
 * Holds one device memory snapshot, whose helpers treat both LOW and SEVERE as low tier.
 */
package app.core

data class DeviceMemory(
    val tier: MemoryTier,
    val totalRamMb: Long?,
    val memoryClassMb: Int,
    val maxHeapMb: Int,
    val isSystemLowRam: Boolean,
    val firmwareUnstable: Boolean
) {
    fun isLowTier(): Boolean = tier == MemoryTier.LOW || tier == MemoryTier.SEVERE
    fun isSevere(): Boolean = tier == MemoryTier.SEVERE
}
