package com.zenvaria.tv.data.repository

/**
 * What a cached stream result is good for (StreamCache.lookup): MISS (stale, fetch again), FINAL
 * (serve it as it is) or PRIMARY_THEN_COMPLETE (serve it, then complete it from the addons).
 */
enum class GenerationLookupState {
    MISS,
    FINAL,
    PRIMARY_THEN_COMPLETE,
}
