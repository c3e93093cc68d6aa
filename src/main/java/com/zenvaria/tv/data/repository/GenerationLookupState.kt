package com.zenvaria.tv.data.repository

/**
 * What a cached stream result is good for (StreamCache.lookup): MISS (stale, fetch again), FINAL
 * (serve it as it is) or PRIMARY_THEN_COMPLETE (serve it, then complete it from the addons). The
 * first commit's [LookupOutcome] (the same three constants in the same order), under the name
 * StreamCache gives it.
 */
typealias GenerationLookupState = LookupOutcome
