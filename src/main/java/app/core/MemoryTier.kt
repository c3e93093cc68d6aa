package app.core

/**
 * Memory class of the device, from the most constrained (SEVERE) to NORMAL.
 *
 * Built by ArtCacheManager.buildMemoryConfig (the first matching tier wins: SEVERE, LOW, MID,
 * else NORMAL) and read through DeviceMemory.tier (isLowTier: LOW or SEVERE; isSevere: SEVERE).
 * No twin in the tree (the livetv StableMemoryTier is another type). Constant order follows
 * ArtCacheManager's checks (guess: nothing compares ordinals).
 */
enum class MemoryTier {
    SEVERE,
    LOW,
    MID,
    NORMAL,
}
